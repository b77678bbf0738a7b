/*
 * Each test writes a file with the game's own writer, reads it back with an XMLtp_2 parser that
 * has the loader's element classes registered by tag, and compares what is read with what was
 * written. Campaigns, cutscenes and dialogs go to a JUnit temporary directory. The replay test
 * writes into res/replay under the working directory and deletes only what it added. process
 * returns the outermost element, so each cast matches the class registered for the root tag, and
 * the values are reached through that root's lists.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import XMLtp.XMLtp_2;

import com.galverio.engine.Point;
import com.galverio.engine.Realtime;
import com.galverio.engine.Xml;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CampaignLoader, CutsceneLoader and DialogLoader read only their fixed res/ files, so their element
 * classes are driven here through XMLtp_2.process(Reader), the lowest public entry that takes a file.
 */
public class WrittenFilesLoadTest {

	@Test
	void campaignLoaderElementsReadWhatCampaignWrites(@TempDir Path dir) throws Exception {
		// Two items: an opening cutscene and a level with objectives and full-map flags. The flags
		// left unset, showOnMapDemo and isCutscene on the level, are expected to read back false.
		Campaign campaign = new Campaign("Earth");
		CampaignItem opening = new CampaignItem();
		opening.isCutscene = true;
		opening.isOpening = true;
		opening.cutsceneName = "intro";
		opening.levelName = "farm";
		campaign.addItem(opening);
		CampaignItem level = new CampaignItem();
		level.levelName = "farm";
		level.showObjectives = true;
		level.showOnMapFull = true;
		campaign.addItem(level);
		CampaignProgressPath path = new CampaignProgressPath();
		path.scale = 0.5f;
		path.points.add(new Point(10, 20));
		campaign.setPath(path);
		// As CampaignWriter.save builds the file, which it writes to res/campaigns/campaigns.xml only.
		Xml root = new Xml("campaigns");
		// The campaign's element is wrapped in a "campaigns" root, so the parser's root is a
		// CampaignLoaderElementCampaigns. write's boolean result is asserted so a failed write
		// cannot pass as an empty read.
		root.addElement(campaign.getXmlWriterElement());
		File file = dir.resolve("campaigns.xml").toFile();
		assertTrue(root.write(file.getPath()));

		XMLtp_2 parser = new XMLtp_2();
		// Every tag in the written file has to be registered: with no auto-generate class set,
		// XMLtp_2 stops with an XMLException at any unknown tag.
		parser.addElement("campaigns", CampaignLoaderElementCampaigns.class);
		parser.addElement("campaign", CampaignLoaderElementCampaign.class);
		parser.addElement("level", CampaignLoaderElementLevel.class);
		parser.addElement("cutscene", CampaignLoaderElementCutscene.class);
		parser.addElement("path", CampaignLoaderElementPath.class);
		parser.addElement("point", CampaignLoaderElementPathPoint.class);
		CampaignLoaderElementCampaign read = ((CampaignLoaderElementCampaigns) parser.process(new FileReader(file))).campaigns.get(0);

		assertEquals("Earth", read.name);
		assertEquals(2, read.items.size());
		// Items come back in the order they were added: the opening at index 0, the level at 1.
		CampaignItem readOpening = read.items.get(0).campaignItem;
		assertTrue(readOpening.isCutscene && readOpening.isOpening);
		assertEquals("intro", readOpening.cutsceneName);
		assertEquals("farm", readOpening.levelName);
		CampaignItem readLevel = read.items.get(1).campaignItem;
		assertEquals("farm", readLevel.levelName);
		assertTrue(readLevel.showObjectives && readLevel.showOnMapFull && !readLevel.showOnMapDemo && !readLevel.isCutscene);
		assertEquals(0.5f, read.path.scale);
		assertEquals(10f, read.path.points.get(0).x);
		assertEquals(20f, read.path.points.get(0).y);
	}

	@Test
	void cutsceneLoaderElementsReadWhatCutsceneWriterWrites(@TempDir Path dir) throws Exception {
		Cutscene cutscene = new Cutscene();
		cutscene.name = "intro";
		cutscene.duration = 12.5f;
		cutscene.quitOnFinish = true;
		cutscene.allowSkip = false;
		CutsceneItemFadeIn fadeIn = new CutsceneItemFadeIn();
		fadeIn.timestamp = 0.5f;
		cutscene.items.add(fadeIn);
		CutsceneItemCaption caption = new CutsceneItemCaption();
		caption.timestamp = 2;
		caption.duration = 3;
		// The caption holds two language parts and an ampersand that XML has to escape. After
		// reading, text holds the part after @en:, and pack() gives back the whole original
		// string.
		caption.text.set("@en:Run & hide@de:Lauf", true);
		cutscene.items.add(caption);
		String file = dir.resolve("cutscenes.xml").toString();
		CutsceneWriter.saveCutscenes(List.of(cutscene), file);

		XMLtp_2 parser = new XMLtp_2();
		parser.addElement("cutscenes", CutsceneLoaderElementCutscenes.class);
		parser.addElement("cutscene", CutsceneLoaderElementCutscene.class);
		// Only the caption and fadein item tags are registered. The items come back in the order
		// they were added: fade-in at index 0, caption at 1.
		parser.addElement("caption", CutsceneLoaderElementCaption.class);
		parser.addElement("fadein", CutsceneLoaderElementFadeIn.class);
		Cutscene read = ((CutsceneLoaderElementCutscenes) parser.process(new FileReader(file))).cutsceneElements.get(0).cutscene;

		assertEquals("intro", read.name);
		assertEquals(12.5f, read.duration);
		// quitLevelCompleted was never set and must read back false.
		assertTrue(read.quitOnFinish && !read.allowSkip && !read.quitLevelCompleted);
		assertEquals(2, read.items.size());
		assertEquals(0.5f, ((CutsceneItemFadeIn) read.items.get(0)).timestamp);
		CutsceneItemCaption readCaption = (CutsceneItemCaption) read.items.get(1);
		assertEquals(3f, readCaption.getDuration());
		assertEquals("Run & hide", readCaption.text.text);
		assertEquals("@en:Run & hide@de:Lauf", readCaption.text.pack());
	}

	@Test
	void dialogLoaderElementsReadWhatDialogWriterWrites(@TempDir Path dir) throws Exception {
		Dialog dialog = new Dialog("greeting", 2);
		// The angle brackets in the line text must survive escaping, and the 2 passed to the
		// Dialog constructor reads back as numActorsRequired.
		dialog.addItem(new DialogItemLine(1.5f, 1, "@en:Hi <there>"));
		dialog.addItem(new DialogPause(0.5f));
		HashMap<String, Dialog> dialogs = new HashMap<String, Dialog>();
		dialogs.put("greeting", dialog);
		String file = dir.resolve("dialogs.xml").toString();
		DialogWriter.saveDialogs(dialogs, file);

		XMLtp_2 parser = new XMLtp_2();
		parser.addElement("dialogs", DialogLoaderElementDialogs.class);
		parser.addElement("dialog", DialogLoaderElementDialog.class);
		parser.addElement("line", DialogLoaderElementLine.class);
		parser.addElement("pause", DialogLoaderElementPause.class);
		DialogLoaderElementDialog read = ((DialogLoaderElementDialogs) parser.process(new FileReader(file))).dialogs.get(0);

		assertEquals("greeting", read.name);
		assertEquals(2, read.numActorsRequired);
		assertEquals(2, read.items.size());
		DialogLoaderElementLine line = (DialogLoaderElementLine) read.items.get(0);
		assertEquals(1.5f, line.duration);
		assertEquals(1, line.actorId);
		assertEquals("@en:Hi <there>", line.text);
		assertTrue(read.items.get(1) instanceof DialogLoaderElementPause);
		// The pause's duration is read through the items list itself, with no cast.
		assertEquals(0.5f, read.items.get(1).duration);
	}

	// ControllerRecorder writes to res/replay/replayNNNNNN.xml and ControllerReplayLoader reads from
	// res/replay/, both relative to the working directory, so the recording is removed afterwards.
	@Test
	void replayLoaderReadsWhatControllerRecorderWrites() throws Exception {
		// dirCreated is true only when this test makes res/replay, so the finally block removes
		// the directory only in that case. before keeps the names already present, so the new
		// recording is found by difference.
		File replayDir = new File("res/replay");
		boolean dirCreated = !replayDir.exists() && replayDir.mkdirs();
		String[] before = replayDir.list();
		File written = null;
		try {
			ControllerRecorder recorder = new ControllerRecorder(new ControllerNull());
			recorder.record();
			Realtime.tick();
			recorder.tick();
			recorder.goTo(new Point(100, 50));
			recorder.aimAt(new Point(7, 8));
			recorder.goTo(new Point(100.3f, 49.8f));
			recorder.startShooting();
			recorder.stop();

			ArrayList<String> names = new ArrayList<String>(List.of(replayDir.list()));
			names.removeAll(List.of(before));
			// Exactly one new name proves the recording produced a single file.
			assertEquals(1, names.size());
			written = new File(replayDir, names.get(0));

			// loadReplay takes the bare file name and looks in res/replay itself.
			ArrayList<ControllerReplayCommand> commands = ControllerReplayLoader.loadReplay(names.get(0));
			// Five calls after record() give three commands: GO_TO (100, 50), AIM_AT (7, 8) and
			// START_SHOOTING. The second goTo, within 0.3 of the first, and stop() add no command.
			assertEquals(3, commands.size());
			assertEquals(ControllerReplayCommandType.GO_TO, commands.get(0).type);
			assertEquals(100f, commands.get(0).x);
			assertEquals(50f, commands.get(0).y);
			assertEquals(ControllerReplayCommandType.AIM_AT, commands.get(1).type);
			assertEquals(7f, commands.get(1).x);
			assertEquals(ControllerReplayCommandType.START_SHOOTING, commands.get(2).type);
		} finally {
			// written stays null if the test fails before the file is found, and then nothing is
			// deleted. Deleting the directory succeeds only once it is empty.
			if (written != null) {
				written.delete();
			}
			if (dirCreated) {
				replayDir.delete();
			}
		}
	}
}
