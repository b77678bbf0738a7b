package com.galverio.devastro;

/**
 * Part of a river between two consecutive river marks; the stream flows from begin to end.
 */
public class RiverSegment {
	public RiverMark begin;
	public RiverMark end;

	/**
	 * Flow direction follows the order of begin and end.
	 */
	public RiverSegment(RiverMark begin, RiverMark end) {
		this.begin = begin;
		this.end = end;
	}
}
