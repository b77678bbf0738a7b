/*
 * Reads the LWJGL mouse, converts its position to virtual game coordinates, and turns button,
 * wheel and movement changes into events on the shared Input.queue. poll clears the per-poll click
 * set, updates the position and queues events; update then replays the queue to keep the
 * held-button set and the position current. Coordinates are only finite after setScreenSize has
 * been called, and when grabbing is on, a right-hand margin keeps the cursor out of the last
 * columns.
 */
package com.galverio.engine;

import java.util.HashSet;

import org.lwjgl.input.Mouse;

public class InputDeviceMouseLwjgl implements InputDeviceMouse {
	
	private float x, y;
	private float px, py; // last mouse coords queried
	/**
	 * Buttons pressed since the last poll; the set is cleared at the start of each poll.
	 */
	private HashSet<Integer> clicked = new HashSet<Integer>();
	/**
	 * Buttons held down. Presses are added in both poll and update, but a button is removed only
	 * when update sees its release.
	 */
	private HashSet<Integer> pressedButtons = new HashSet<Integer>();
	private int screenVirtualWidth;
	private int screenVirtualHeight;
	private int screenPhysicalWidth;
	private int screenPhysicalHeight;
	private boolean grab;
	private int margin;
	
	//--------------------------------------------------------------------------
	//                                                              Construction
	//--------------------------------------------------------------------------
	
	public InputDeviceMouseLwjgl(boolean grab) {
		this.grab = grab;
		
		Mouse.setGrabbed(grab);
	}
	
	//--------------------------------------------------------------------------
	//                                                                 Accessors
	//--------------------------------------------------------------------------
	
	public float x() {
		return x;
	}
	
	public float y() {
		return y;
	}
	
	public boolean isButtonDown(int button) {
		return pressedButtons.contains(button);
	}
	
	public void setScreenSize(int virtualWidth, int virtualHeight, int physicalWidth, int physicalHeight, int margin) {
		screenVirtualWidth = virtualWidth;
		screenVirtualHeight = virtualHeight;
		screenPhysicalWidth = physicalWidth;
		screenPhysicalHeight = physicalHeight;
		this.margin = margin;
		
		if (grab) {
			// LWJGL counts y from the bottom, so this places the grabbed cursor at the top-left,
			// which poll maps to virtual (0, 0).
			Mouse.setCursorPosition(0, screenPhysicalHeight - 1);
		}
	}
	
	//--------------------------------------------------------------------------
	//                                                                  Methods
	//--------------------------------------------------------------------------
	
	public void poll() {
		int wheelDelta;
		int buttonNum;
		
		clicked.clear();
		
		px = x;
		py = y;
		
		// The division by zero gives NaN when setScreenSize has not been called, and infinity when
		// margin equals the physical width.
		float rx = (float)screenVirtualWidth/(screenPhysicalWidth - margin);
		float ry = (float)screenVirtualHeight/screenPhysicalHeight;
		
		int newX;
		
		// Pushes the cursor back inside the margin. With a physical width of 640 and a margin of
		// 40, x is clamped to 599; with a virtual width of 320, rx is 320/600, so 599 maps to
		// virtual x 319.
		if (grab && margin > 0) {
			newX = Mouse.getX();
			
			if (newX > screenPhysicalWidth - margin - 1) {
				newX = screenPhysicalWidth - margin - 1;
			}
			
			if (newX != Mouse.getX()) {
				Mouse.setCursorPosition(newX, Mouse.getY());
			}
		}
		
        // Flips y because LWJGL's y grows upward. For example, with virtual 320x240, physical
        // 640x480 and no margin, a cursor at (100, 479) becomes (50, 0).
        x = (int)(Mouse.getX() * rx);
        y = screenVirtualHeight - 1 - (int)(Mouse.getY() * ry);
        
        while (Mouse.next()) {
        	buttonNum = Mouse.getEventButton();
        	wheelDelta = Mouse.getEventDWheel();
        	
    		InputEvent event = new InputEvent();
    		
    		// The event button is -1 when the event has no button change, so this range check also
    		// routes wheel events to the next branch.
    		if (buttonNum >= 0 && buttonNum < Mouse.getButtonCount()) {
    			if (Mouse.getEventButtonState()) {
    				event.type = InputEventType.MOUSE_PRESS;
    				clicked.add(buttonNum);
    				pressedButtons.add(buttonNum);
    			} else {
					event.type = InputEventType.MOUSE_RELEASE;
    			}
    			event.button = buttonNum;
    		} else if (wheelDelta != 0) {
    			event.type = InputEventType.MOUSE_WHEEL;
    			event.wheelDelta = wheelDelta;
    		} else {
    			// ignore anything else
    			continue;
    		}
    		
    		// Each event carries the position read at poll time, not where the cursor was when the
    		// event occurred.
    		event.x = x;
    		event.y = y;
    		
    		Input.queue.add(event);
        }
        
        // Queues one move event, carrying the change since the previous poll, and only when the
        // virtual position changed.
        float dx = x - px;
        float dy = y - py;
        
        if (dx != 0f || dy != 0f) {
    		InputEvent event = new InputEvent();
    		
    		event.dx = dx;
    		event.dy = dy;
    		event.x = x;
    		event.y = y;
    		event.type = InputEventType.MOUSE_MOVE;
    		
    		Input.queue.add(event);
        }
	}
	
	public void update() {
		// Acts only on press, release and move events in the shared queue and ignores every other
		// type.
		for (InputEvent event: Input.queue) {
			if (event.type == InputEventType.MOUSE_PRESS) {
				pressedButtons.add(event.button);
			} else if (event.type == InputEventType.MOUSE_RELEASE) {
				pressedButtons.remove(event.button);
			} else if (event.type == InputEventType.MOUSE_MOVE) {
				x = event.x;
				y = event.y;
			}
		}
	}
	
	public boolean moved() {
		return !(px == x && py == y);
	}
	
	public boolean clicked() {
		return !clicked.isEmpty();
	}
	
	public boolean clicked(int button) {
		return clicked.contains(button);
	}

}
