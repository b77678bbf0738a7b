package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Vector2d;

/**
 * Plain data holder filled in by the caller before a SmokeGenerator is built; no field is checked
 * for null or range here.
 */
public class SmokeGeneratorParameters {

  public SmokeType smokeType;
  public Point position;

  /**
   * Keep minInterval no greater than maxInterval, or the random delay comes out below minInterval.
   */
  public float minInterval; // smoke emission interval :
  public float maxInterval; // min and max amounts of seconds between emitting smoke particles

  public Vector2d direction; // main direction of smoke emission (e.g. up for chimney)

}
