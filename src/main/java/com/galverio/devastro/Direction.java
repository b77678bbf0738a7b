package com.galverio.devastro;

import com.galverio.engine.Vector2d;

/**
 * An enumeration that describes all possible movement directions in the game.
 */
public enum Direction {
    NONE(0),
    DOWN(1),
    DOWN_LEFT(2),
    LEFT(3),
    UP_LEFT(4),
    UP(5),
    UP_RIGHT(6),
    RIGHT(7),
    DOWN_RIGHT(8);

    /**
     * The indices run 0 to 8 in clockwise order from DOWN, with NONE at 0.
     */
    public int index;

    Direction(int index) {
        this.index = index;
    }

    /**
     * Convert the direction into a vector instance.
     *
     * @return A new vector, which represents the current movement direction.
     */
    public Vector2d toVector() {
        switch(this) {
            case DOWN:
                return new Vector2d(0, 1);
            case DOWN_LEFT:
                return new Vector2d(-1, 1);
            case LEFT:
                return new Vector2d(-1, 0);
            case UP_LEFT:
                return new Vector2d(-1, -1);
            case UP:
                return new Vector2d(0, -1);
            case UP_RIGHT:
                return new Vector2d(1, -1);
            case RIGHT:
                return new Vector2d(1, 0);
            case DOWN_RIGHT:
                return new Vector2d(1, 1);
        }

        return new Vector2d(0, 0);
    }

    /**
     * Convert the movement vector (x, y) into one of 8 directions.
     *
     * @param v An input vector to be converted to direction.
     * @return Resulting direction, according to the input vector.
     */
    public static Direction fromVector(Vector2d v) {
        if (v.getLength() == 0) {
            return NONE;
        }

        // The angle to straight up, scaled to eighths: a = PI/2 gives round(2) = 2, and (2 + 4) %
        // 8 = 6, RIGHT, if getAngle runs the same way.
        float a = new Vector2d(0, -1).getAngle(v);
        int d = (int) Math.round(4 * a / Math.PI);
        // Shifting by 4 maps both ends of the range to one sector; modulo 8 folds 8 back to 0,
        // DOWN.
        d = (d + 4) % 8;

        switch (d) {
            case 1: return DOWN_LEFT;
            case 2: return LEFT;
            case 3: return UP_LEFT;
            case 4: return UP;
            case 5: return UP_RIGHT;
            case 6: return RIGHT;
            case 7: return DOWN_RIGHT;
            case 0:
            default:
                return DOWN;
        }
    }
}
