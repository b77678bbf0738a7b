package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Point;
import com.galverio.engine.Position;

import java.util.ArrayList;

/**
 * A Body is the physical body of an object. It includes a Material, MotionModel
 * and list of bounding boxes (collision shapes).
 * 
 */
public class Body implements Position {
	/**
	 * Box coordinates are relative to the body's position; getBoundingBox and BodyUtil add the
	 * position when testing.
	 */
	private ArrayList<Box> boxes;
	private Actor owner;
	private Material material;
	private MotionModel motionModel;

	/**
	 * Creates a body with a static MotionModel
	 * 
	 * @param o
	 *            owner
	 * @param m
	 *            Material
	 */
	public Body(Actor o, Material m) {
		owner = o;
		material = m;
		motionModel = new MotionModelStatic();
		// reset() creates the box list, so it must run before any addBox call.
		reset();
	}

	/**
	 * Creates a body with the specified MotionModel
	 * 
	 * @param o
	 *            owner
	 * @param m
	 *            Material
	 * @param mm
	 *            the MotionModel
	 */
	public Body(Actor o, Material m, MotionModel mm) {
		owner = o;
		material = m;
		motionModel = mm;
		reset();
	}

	/**
	 * @return the smallest rectangle encompassing all of the bounding boxes,
	 *         offset by the body's position
	 */
	public Box getBoundingBox() {
		// An empty body has no bounding box; callers must handle null.
		if (boxes.size() == 0) {
			return null;
		}
		// Copied so the union can grow without changing the first stored box.
		Box bb = new Box(boxes.get(0));
		if (boxes.size() > 1) {
			for (int i = 1; i < boxes.size(); ++i) {
				// The far edges are kept before the near ones move, e.g. boxes at x=0 w=10 and
				// x=-5 w=4 give x=-5 w=15.
				float right = Math.max(bb.x + bb.width, boxes.get(i).x + boxes.get(i).width);
				float bottom = Math.max(bb.y + bb.height, boxes.get(i).y + boxes.get(i).height);
				bb.x = Math.min(bb.x, boxes.get(i).x);
				bb.y = Math.min(bb.y, boxes.get(i).y);
				bb.width = right - bb.x;
				bb.height = bottom - bb.y;
			}
		}
		// the boxes are relative to the actor; offset by its position
		bb.x += motionModel.getPosition().x;
		bb.y += motionModel.getPosition().y;
		return bb;
	}

	/**
	 * get the MotionModel for this Body
	 * 
	 * @return MotionModel
	 */
	public MotionModel getMotionModel() {
		return motionModel;
	}

	/**
	 * Stops the Body and removes all bounding boxes.
	 */
	public void reset() {
		// Also stops the motion model, so resetting a moving body halts it.
		motionModel.stop();
		boxes = new ArrayList<Box>();
	}

	/**
	 * get the Material of this body
	 * 
	 * @return Material
	 */
	public Material getMaterial() {
		return material;
	}

	/**
	 * Set the Material type for this body
	 * 
	 * @param m
	 *            Material
	 */
	public void setMaterial(Material m) {
		material = m;
	}

	/**
	 * @return owner of this body
	 */
	public Actor getOwner() {
		return owner;
	}

	/**
	 * Add a bounding box to this body
	 * 
	 * @param x
	 *            Box X position
	 * @param y
	 *            Box Y position
	 * @param width
	 *            Box width
	 * @param height
	 *            Box height
	 */
	public void addBox(float x, float y, float width, float height) {
		addBox(new Box(x, y, width, height));
	}

	/**
	 * Add a bounding box to this body
	 * 
	 * @param width
	 *            Box width
	 * @param height
	 *            Box height
	 */
	public void addBox(float width, float height) {
		// The box position is relative to the center of the actor.
		addBox(new Box(-width / 2, -height / 2, width, height));
	}

	/**
	 * Add a bounding box to this body
	 * 
	 * @param box
	 *            bounding box
	 */
	public void addBox(Box box) {
		boxes.add(box);
	}

	/**
	 * @return List of bounding boxes
	 */
	public ArrayList<Box> getBoxes() {
		// The live list is returned; changes by callers affect this body directly.
		return boxes;
	}

	public Point getPosition() {
		return motionModel.getPosition();
	}

	public void setPosition(Point pos) {
		motionModel.setPosition(pos);
	}

	public void setPosition(float x, float y) {
		motionModel.setPosition(x, y);
	}

	@Override
	public float x() {
		return motionModel.getPosition().x;
	}

	@Override
	public float y() {
		return motionModel.getPosition().y;
	}
}
