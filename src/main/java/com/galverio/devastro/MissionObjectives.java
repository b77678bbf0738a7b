/*
 * An app state that shows the mission briefing: the level name, the objectives and the recruits on
 * a background. enter pulls that data from the host and clears notifications, so it must run
 * before process. process runs each frame, loads the background and font the first time, and
 * redraws everything downward from a fixed point. It moves to the next state only when the level
 * has loaded and a key or click arrives.
 */
package com.galverio.devastro;

import com.galverio.engine.Anykey;
import com.galverio.engine.Font;
import com.galverio.engine.Point;

import java.util.ArrayList;

public class MissionObjectives implements StateCallback<AppState>
{
	/**
	 * Translated once, when the class loads.
	 */
	private static String CAPTION_ANYKEY = Dictionary.translate("PressAnyKeyToStart");
	private static String CAPTION_LOADING = Dictionary.translate("Loading");
	private static String CAPTION_WITH = Dictionary.translate("MissionObjectivesWith");
	private static String CAPTION_BULLET = Dictionary.translate("MissionObjectivesBulletCharacter") + " ";

	private static int TEXT_LAYER = 2;
	private static float TEXT_SCALE = 1f;
	private static float TEXT_OPACITY = 1f;

	private GameHostInterface gameHost;

	private Sprite background = null;
	private Font font;

	private String longLevelName;
	private String[] objectives;
	private ArrayList<RecruitIdentity> recruitIdentities;

	public MissionObjectives(GameHostInterface gameHost)
	{
		this.gameHost = gameHost;
	}

	private void load()
	{
		int screenWidth = Renderer.width();
		int screenHeight = Renderer.height();

		background = new Sprite(SpriteLoader.getSprite("mission-objectives-background"));
		// Centred using the screen size at the first process; later size changes are not picked
		// up.
		background.setPosition(screenWidth / 2, screenHeight / 2);
		background.setLayer(1);

		font = SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_BLACK);
	}

	@Override
	public void process(StateSwitcher<AppState> stateSwitcher)
	{
		if (background == null)
			load();

		Renderer.drawSprite(background);

		// Text starts at fixed screen coordinates. Each line moves y down one font height, with an
		// extra blank line after the title, after the objectives and after the "with" caption.
		Point position = new Point(323f, 111f);

		font.draw("\"" + longLevelName + "\"", position.x, position.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0f);
		position.y += font.height(1f) * 2f;

		for (String line: objectives)
		{
			font.draw(CAPTION_BULLET + line, position.x, position.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0f);
			position.y += font.height(1f);
		}
		position.y += font.height(1f);

		font.draw(CAPTION_WITH, position.x, position.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0f);
		position.y += font.height(1f) * 2f;

		for (RecruitIdentity recruitIdentity: recruitIdentities)
		{
			font.draw(CAPTION_BULLET + recruitIdentity.getRank().getAbbreviation() + ". " + recruitIdentity.getName(), position.x, position.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0f);
			position.y += font.height(1f);
		}

		// While loading, the loading caption is shown and input is ignored.
		boolean loading = gameHost.isLoadingLevel();

		if (loading)
		{
			NotificationTextRenderer.getInstance().setText(CAPTION_LOADING);
		}
		else
		{
			NotificationTextRenderer.getInstance().setText(CAPTION_ANYKEY);
		}

		if (!loading && (Anykey.any() || Anykey.click()))
			stateSwitcher.next();
	}

	@Override
	public void enter(AppState previous)
	{
		longLevelName = gameHost.getLongLevelName();
		objectives = gameHost.getMissionObjectives();
		recruitIdentities = gameHost.getMissionObjectivesRecruits();

		Notification.clear();
	}

	@Override
	public void leave(AppState next)
	{
	}
}
