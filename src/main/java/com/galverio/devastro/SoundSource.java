/*
 * Gives a sound's position in the camera's gameToScreenCenter coordinates, recomputed from the
 * attached game position on every x() and y() read. With nothing attached, it reports the fixed
 * point (0,0).
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Position;

public class SoundSource implements Position {

  public SoundSource(GameView gameView) {
    this.gameView = gameView;
  }

  public SoundSource(GameView gameView, Position position) {
    this.gameView = gameView;
    this.position = position;
  }
  
  public void attachTo(Position pos) {
    this.position = pos;
  }

  /**
   * Does nothing, although actors still call it on each render.
   */
  public void update() {
  }

  private Point getSoundPositionScreen() {
    return position != null ?
        gameView.getCurrentCamera().gameToScreenCenter(position) :
        center;
  }

  @Override
  public float x() {
    return getSoundPositionScreen().x();
  }

  @Override
  public float y() {
    return getSoundPositionScreen().y();
  }

  private Position position;
  private GameView gameView;
  private static Point center = new Point(0,0);

}
