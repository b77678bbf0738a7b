package com.galverio.devastro;

import java.util.HashMap;

/**
 * A Mark linked to the next mark of a path; enemies and sheep walk from mark to mark.
 */
public class LinkedMark extends Mark
{
	private int linkNextId;
	private LinkedMark linkNext;

	/**
	 * Needs "x", "y" and "linkNext"; the last mark of a path links to an id that is no LinkedMark
	 * (e.g. 0).
	 */
	public LinkedMark(GameContext gameContext, HashMap<String, PropertyValue> properties)
	{
		super(gameContext, properties);

		// A missing "linkNext" makes get() return null, and construction fails with
		// NullPointerException.
		linkNextId = properties.get("linkNext").toInt();
	}

	/**
	 * Null before link() and at the end of the path.
	 */
	public LinkedMark getNext()
	{
		return linkNext;
	}

	@Override
	public void link(HashMap<Integer, Actor> objects)
	{
		linkNext = (LinkedMark) Link.assign(objects, linkNextId, LinkedMark.class);
	}
}
