/*
 * Scans for mines within 160 units of a carrier body, draws an indicator on each, and beeps for
 * each newly found one. update rescans through read once a beep interval has passed since the last
 * beep. It then highlights and beeps the first found mine that has not yet been beeped. render
 * draws one sprite per found mine from a pool that only grows, fading it with distance and
 * brightening the highlighted mine. disable stops the sound but keeps the found list.
 */
package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Geometry;
import com.galverio.engine.Sound;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundPriority;

import java.util.ArrayList;
import java.util.HashSet;

public class MineDetector
{
	private static float RANGE = 160;

	private GameContext gameContext;

	private static float INDICATOR_DELAY = 0.3f;
	private static float INDICATOR_BEEP_INTERVAL = 0.342f;

	private Body body;
	private boolean enabled;

	private Sound soundBeep;
	private SpriteDefinition spriteDefinition;
	private ArrayList<Sprite> sprites = new ArrayList<Sprite>();

	/**
	 * minesToReveal holds the latest scan, and minesPreviousRead holds the beeped mines that are
	 * still in range.
	 */
	private ArrayList<Mine> minesToReveal = new ArrayList<Mine>();
	private HashSet<Mine> minesPreviousRead = new HashSet<Mine>();
	private Mine mineToHighlight = null;
	private float lastIndicatorBeep;

	public MineDetector(GameContext gameContext, Body body, SoundSource soundSource)
	{
		this.body = body;
		this.gameContext = gameContext;
		this.spriteDefinition = SpriteLoader.getSprite("mine-indicator");

		soundBeep = new SoundClip("MineDetector.wav", new Object[] { gameContext, this }, SoundPriority.NORMAL, false);
		soundBeep.position(soundSource);
	}

	private void addSprite()
	{
		Sprite sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.ITEM);
		sprites.add(sprite);
	}

	public void enable()
	{
		enabled = true;
	}

	public void disable()
	{
		enabled = false;
		soundBeep.pause();
	}

	public void update()
	{
		if (enabled)
		{
			float now = gameContext.game.getTimer().now();

			// lastIndicatorBeep moves only on a beep, so while nothing new turns up the scan runs
			// on every update.
			if (lastIndicatorBeep + INDICATOR_BEEP_INTERVAL < now)
			{
				read();

				if (!minesToReveal.isEmpty())
				{
					Mine newHighlight = null;

					for (Mine mine: minesToReveal)
					{
						// Only a mine not yet beeped while in range is highlighted and beeped.
						if (!minesPreviousRead.contains(mine))
						{
							newHighlight = mine;
							break;
						}
					}

					// Becomes null when every found mine has already been beeped, which clears the
					// highlight.
					mineToHighlight = newHighlight;

					if (newHighlight != null)
					{
						minesPreviousRead.add(newHighlight);
						soundBeep.play();
						lastIndicatorBeep = now;
					}
				}
			}
		}
	}

	public void render()
	{
		Camera currentCamera = gameContext.gameView.getCurrentCamera();

		if (enabled)
		{
			// The pool never shrinks, and sprites beyond the current count are simply not drawn.
			while (sprites.size() < minesToReveal.size())
				addSprite();

			for (int i = 0; i < minesToReveal.size(); ++i)
			{
				float now = gameContext.game.getTimer().now();

				Mine mine = minesToReveal.get(i);
				Sprite sprite = sprites.get(i);

				sprite.setPosition(currentCamera.gameToScreen(mine.getBody().getPosition()));
				sprite.setScale(currentCamera.getZoom());

				float distance = Geometry.distance(body.getPosition(), mine.getBody().getPosition());

				// The base opacity is half of an eased value of the distance, with 40 and RANGE as
				// bounds. The highlighted mine adds an eased term of the time since the beep, and
				// the sum is capped at 1.
				float opacity = 0.5f * Easing.easeOutLinear(distance, 40, RANGE);

				if (mine == mineToHighlight)
					opacity += Easing.easeOutLinear(now - lastIndicatorBeep, INDICATOR_DELAY, INDICATOR_DELAY);

				sprite.setOpacity(Math.min(opacity, 1f));

				Renderer.drawSprite(sprite);
			}
		}
	}

	public void read()
	{
		if (enabled)
		{
			// Keeps the beeped mines that the last scan still found, so update can tell which
			// mines are new.
			minesPreviousRead.retainAll(minesToReveal);
			minesToReveal.clear();

			// Every body whose owner is a Mine counts, whatever that mine's state.
			for (Body bodyInRadius: gameContext.game.getMap().getInRadius(body.getPosition(), RANGE))
			{
				if (bodyInRadius.getOwner() instanceof Mine)
					minesToReveal.add((Mine)bodyInRadius.getOwner());
			}
		}
	}
}
