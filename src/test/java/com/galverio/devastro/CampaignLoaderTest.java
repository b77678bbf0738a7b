package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * CampaignLoader reads only res/campaigns/campaigns.xml, so the case puts its own file there for the
 * load and the original back afterwards.
 */
public class CampaignLoaderTest {

	@Test
	void campaignWithoutPathLoadsWithPaddedPath() throws Exception {
		// CampaignProgress reads the registration that App registers.
		GameFixture.open();
		Path file = Path.of("res/campaigns/campaigns.xml");
		// Kept in memory and written back in finally, even when load throws.
		byte[] original = Files.readAllBytes(file);
		ArrayList<Campaign> campaigns;
		try {
			// One campaign with a single level and no path element.
			Files.writeString(file, "<campaigns><campaign name=\"plain\">"
					+ "<level name=\"level1\" showOnMapDemo=\"true\" showOnMapFull=\"true\"/></campaign></campaigns>");
			campaigns = CampaignLoader.load();
		} finally {
			Files.write(file, original);
		}

		assertNotNull(campaigns);
		assertEquals(1, campaigns.size());
		CampaignProgressPath path = campaigns.get(0).getPath();
		// Without a path the loader still gives one point and scale 1.
		assertEquals(1, path.points.size());
		assertEquals(1.0f, path.scale);
	}
}
