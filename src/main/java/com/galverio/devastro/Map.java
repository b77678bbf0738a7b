package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.BresenhamBold;
import com.galverio.engine.Geometry;
import com.galverio.engine.Point;
import com.galverio.engine.PointInt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The map contains collsions and management of buildings and other stuff.
 * Collisions are stored within sectors to speed up fetching.
 */
public class Map implements MapBox {
	/**
	 * Sector size in pixels.
	 */
	public static int SECTOR_SIZE = 256;
	
	/**
	 * Spacing of search nodes in pixels.
	 */
	private static float NET_SPACING = 30.0f;
	
	/**
	 * Moving objects. They are not placed within sectors.
	 */
	private ArrayList<Body> movingBodies = new ArrayList<Body>();
	
	/**
	 * Each static object added to the map is greater in size and it can belong 
	 * to multiple sectors. So we need to remember sectors for a static object.
	 */
	private HashMap<Body, ArrayList<PointInt>> bodySectors = new HashMap<Body, ArrayList<PointInt>>();
	
	/**
	 * Basic map parameters.
	 */
	private float mapWidth;
	private float mapHeight;
	
	/**
	 * Terrain type.
	 */
	private TerrainType terrainType;

	/**
	 * All cached search nodes.
	 */
	private ArrayList<MapSearchNode> searchNodes;

	/**
	 * Non-null search nodes.
	 */
	private ArrayList<MapSearchNode> searchNodesNonNull;
	
	/**
	 * Sector-based map.
	 * Nested maps: sector X, sector Y, static bodies in the sector.
	 */
	private HashMap<Integer, HashMap<Integer, HashSet<Body>>> sectors = new HashMap<Integer, HashMap<Integer,HashSet<Body>>>();
	
	public TerrainType getTerrainType() { return terrainType; }
	
	/**
	 * Get contents of the sector for the position specified.
	 * @param sector Sector coordinates.
	 * @param create Create the sector when it does not exist.
	 * @return List of objects within the sector, or null when it does not exist and is not created.
	 */
	private HashSet<Body> getSectorContents(PointInt sector, boolean create) {
		boolean keyXExists = sectors.containsKey(sector.x);
		boolean keyYExists = false;
		
		if(keyXExists) {
			keyYExists = sectors.get(sector.x).containsKey(sector.y);
			if(keyYExists) {
				return sectors.get(sector.x).get(sector.y);
			}
		}
		
		if(create) {
			if(!keyXExists) sectors.put(sector.x, new HashMap<Integer, HashSet<Body>>());
			if(!keyYExists) sectors.get(sector.x).put(sector.y, new HashSet<Body>());
			return sectors.get(sector.x).get(sector.y);
		}
		
		return null;
	}

	/**
	 * Find all sectors the box belongs to.
	 * @param box Geometry to be tested.
	 * @param sectors Receives the sectors the box belongs to.
	 */
	public void classifyBox(Box box, ArrayList<PointInt> sectors) {
		// Casting truncates toward zero, so negative coordinates land in sector 0 along with small
		// positive ones.
		int sector1X = (int)(box.x / SECTOR_SIZE);
		int sector1Y = (int)(box.y / SECTOR_SIZE);
		// Adding SECTOR_SIZE - 1 rounds the far edge up; a box at x 0 with width 300 gives sectors
		// 0 and 1, and an exact edge at 256 gives only sector 0.
		int sector2X = (int)(box.x + box.width + SECTOR_SIZE - 1) / SECTOR_SIZE;
		int sector2Y = (int)(box.y + box.height + SECTOR_SIZE - 1) / SECTOR_SIZE;
		
		// Upper bounds are exclusive, so a zero-size box at a sector boundary yields no sectors.
		for(int x = sector1X; x < sector2X; x++) {
			for(int y = sector1Y; y < sector2Y; y++) {
				sectors.add(new PointInt(x, y));
			}
		}
	}
	
	/**
	 * Classify position in order to place an object. 
	 * @param point Position.
	 * @return Block the point belongs to.
	 */
	public PointInt classifyPoint(Point point) {
		// Same truncation as classifyBox, so a point at x 300 lands in sector 1.
		return new PointInt((int)(point.x / SECTOR_SIZE), (int)(point.y / SECTOR_SIZE));
	}
	
	/**
	 * Set the terrain type.
	 * @param terrainType
	 */
	public void setTerrainType(TerrainType terrainType) { this.terrainType = terrainType; }
	
	/**
	 * Set map size.
	 * @param mapWidth Map width in pixels.
	 * @param mapHeight Map height in pixels.
	 */
	public void setSize(float mapWidth, float mapHeight) {
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
	}
	
	/**
	 * Cache search nodes for the map.
	 */
	public void buildSearchNodes() {
		// Partial spacing at the edges is dropped, so a 100-pixel wide map gives 3 nodes.
		int xNodes = (int)(mapWidth / NET_SPACING);
		int yNodes = (int)(mapHeight / NET_SPACING);
		// Needs the size set first, and uses the blocking check built in the constructor.
		searchNodes = MapSearch.createNodes(xNodes, yNodes, NET_SPACING, mapBlockingCheck);
		searchNodesNonNull = MapSearch.filterNonNullNodes(searchNodes);
	}
	
	private MapBlockingCheck mapBlockingCheck;
	
	/**
	 * Map object creation.
	 */
	public Map() {
		// Blocking check must exist before buildSearchNodes is called.
		createMapBlockingCheck();
	}
	
	/**
	 * Create blocking materials.
	 */
	private void createMapBlockingCheck() {
		mapBlockingCheck = new MapBlockingCheck(this);
		mapBlockingCheck.addBlockingMaterial(Material.BARRIER);
		mapBlockingCheck.addBlockingMaterial(Material.SAUCER);
		mapBlockingCheck.addBlockingMaterial(Material.BUILDING);
		mapBlockingCheck.addBlockingMaterial(Material.LASER_TURRET);
		mapBlockingCheck.addBlockingMaterial(Material.BARREL);
	}
	
	/**
	 * Get search nodes.
	 * @return Search nodes.
	 */
	public ArrayList<MapSearchNode> getSearchNodes() { return searchNodesNonNull; }

	// --------------------------- MapBox interface - start ---------------------------
	@Override
	public float getWidth() { return mapWidth; }

	@Override
	public float getHeight() { return mapHeight; }
	// --------------------------- MapBox interface - end -----------------------------
	
	/**
	 * Add moving body to the map.
	 * @param body
	 */
	public void add(Body body) {
		movingBodies.add(body);
	}
	
	/**
	 * Put static body into the map.
	 * @param body
	 */
	public void addStatic(Body body) {
		ArrayList<PointInt> sectors = new ArrayList<PointInt>();
		Box box = body.getBoundingBox();
		
		// Bodies without a bounding box are not stored and are not found by any lookup.
		if(null != box) {
			classifyBox(box, sectors);
			
			for(PointInt sector : sectors) {
				HashSet<Body> sectorBodies = getSectorContents(sector, true);
				sectorBodies.add(body);
			}

			// Sector list is kept so remove can clear exactly these sectors without reclassifying
			// the box.
			bodySectors.put(body, sectors);
		}
	}
	
	/**
	 * Remove object from map. Object can be moving or static.
	 * @param body
	 */
	public void remove(Body body) {
		// Remove moving body.
		if(!movingBodies.remove(body)) {
			// Remove static body.
			if(bodySectors.containsKey(body)) {
				for(PointInt sector : bodySectors.get(body)) {
					// Sectors are recorded only when created by addStatic, so the lookup here
					// returns a set.
					getSectorContents(sector, false).remove(body);
				}
				
				bodySectors.remove(body);
			} 
		}
	}
	
	/**
	 * Get list of objects exactly at some point.
	 * @param point
	 * @return
	 */
	public ArrayList<Body> getAt(Point point) {
		ArrayList<Body> list = new ArrayList<Body>();
		
		Collection<Body> bodies;
		PointInt sector = classifyPoint(point);

		// Static objects are placed within sectors.
		bodies = getSectorContents(sector, false);
		if(null != bodies) {
			for(Body body : bodies) {
				if(BodyUtil.pointInBody(body, point)) {
					// A set holds each body once, and the result starts empty, so this check only
					// skips duplicates.
					if(!list.contains(body)) list.add(body);
				}
			}
		}
		
		// Moving objects are not placed within sectors.
		for(Body body : movingBodies) {
			// Moving bodies are tested one by one on every query, regardless of sector.
			if(BodyUtil.pointInBody(body, point)) list.add(body);
		}
		
		return list;
	}
	
	/**
	 * Get all objects blocking area.
	 * @param position Top-left corner.
	 * @param width Area width.
	 * @param height Area height.
	 * @return List of objects that touch area.
	 */
	public ArrayList<Body> getTouchingBox(Point position, float width, float height) {
		ArrayList<Body> list = new ArrayList<Body>();

		ArrayList<PointInt> sectors = new ArrayList<PointInt>();
		Box area = new Box(position.x, position.y, width, height);
		classifyBox(area, sectors);

		for(PointInt sector : sectors) {
			HashSet<Body> bodies = getSectorContents(sector, false);
			if(null != bodies) {
				for(Body body : bodies) {
					if(BodyUtil.bodyBoxOverlapping(body, position, width, height)) {
						if(!list.contains(body)) list.add(body);
					}
				}
			}
		}
		
		for(Body body : movingBodies) {
			if(BodyUtil.bodyBoxOverlapping(body, position, width, height)) list.add(body);
		}
		
		return list;
	}

	/**
	 * Get objects on line.
	 * @param A
	 * @param B
	 * @return List of objects on line from A to B.
	 */
	public ArrayList<Body> getOnLine(Point A, Point B) {
		ArrayList<Body> list = new ArrayList<Body>();

		// Walk through sectors.
		MapBresenham callback = new MapBresenham();
		PointInt sectorA = classifyPoint(A);
		PointInt sectorB = classifyPoint(B);
		// Only sectors stepped over by the bold line between the two end sectors are searched.
		BresenhamBold.line(sectorA.x, sectorA.y, sectorB.x, sectorB.y, callback);
		
		for(PointInt sector : callback.sectorPositions) {
			Collection<Body> bodies = getSectorContents(sector, false);
			if(null != bodies) {
				for(Body body : bodies) {
					// Each static body can sit in several sectors; the contains check keeps it in
					// the list once.
					if(bodyLineIntersecting(body, A, B)) {
						if(!list.contains(body)) list.add(body);
					}
				}
			}
		}
		
		for(Body body : movingBodies) {
			if(bodyLineIntersecting(body, A, B)) {
				if(!list.contains(body)) list.add(body);
			}
		}
		
		return list;
	}
	
	/**
	 * Is line intersecting body?
	 * @param body
	 * @param a
	 * @param b
	 * @return
	 */
	private boolean bodyLineIntersecting(Body body, Point a, Point b) {
		for(Box box : body.getBoxes()) {
			float x1 = body.getPosition().x + box.x;
			float y1 = body.getPosition().y + box.y;
			float x2 = x1 + box.width;
			float y2 = y1 + box.height;
			if(Geometry.lineIntersectingRectangle(a.x, a.y, b.x, b.y, x1, y1, x2, y2)) return true;
		}
		
		return false;
	}
	
	/**
	 * All objects in circle.
	 * @param position Circle center.
	 * @param radius Radius.
	 * @return List of objects within circle radius.
	 */
	public ArrayList<Body> getInRadius(Point position, float radius) {
		ArrayList<Body> list = new ArrayList<Body>();
		
		// Circle is first narrowed to its bounding square, then each box is tested precisely.
		ArrayList<Body> collidingWithBox = getTouchingBox(new Point(position.x - radius, position.y - radius), radius * 2, radius * 2);
		
		Box absoluteBox = new Box();
		for(Body body : collidingWithBox) {
			for(Box box : body.getBoxes()) {
				absoluteBox.x = box.x + body.getPosition().x;
				absoluteBox.y = box.y + body.getPosition().y;
				absoluteBox.width = box.width;
				absoluteBox.height = box.height;
				
				if(Geometry.circleIntersectingBox(position.x, position.y, radius, absoluteBox)) {
					if(!list.contains(body)) list.add(body);
					// One intersecting box is enough; the rest of the body's boxes are skipped.
					break;
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Is map empty.
	 * No objects.
	 * @return
	 */
	public boolean isEmpty() {
		// Static bodies are counted through bodySectors, so bodies with no bounding box do not
		// make it non-empty.
		return movingBodies.isEmpty() && bodySectors.keySet().isEmpty();
	}
	
	/**
	 * Clear the map and remove all objects.
	 */
	public void clear() {
		movingBodies.clear();
		// Clears all three collections together so sectors and bodySectors stay consistent.
		sectors.clear();
		bodySectors.clear();
	}
}
