package net.norvovo;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.microemu.app.Headless;

import dalnerel.controller.GameThread;
import server.GameServer;
import unnamed.Config;

public class StartTest {

	// Bem reads /cfg and the JAD, the splash screen loads the portal's settings and gives way to the log-in
	@Test
	public void theMidletStartsAndReachesTheLogInScreen() throws Exception {
		String build = Config.appId;
		// The JAD below names whatever port server.port() reports.
		GameServer server = new GameServer("127.0.0.1", 0, 0);
		server.start();
		File jad = File.createTempFile("bem", ".jad");
		FileWriter writer = new FileWriter(jad);
		writer.write("MIDlet-1: Bem, /logo.png, net.norvovo.Bem\nMIDlet-Name: Bem\nMIDlet-Vendor: Test\n"
				+ "MIDlet-Version: 1.0.0\nserver: 127.0.0.1:" + server.port() + "\n");
		writer.close();
		File rms = new File(jad.getPath() + ".rms");
		// Runs the MIDlet headless with the JAD's properties and an RMS file beside it.
		Headless.main(new String[] {"--usesystemclassloader", "--headless", "--rms", rms.getPath(),
				"--device", "org/microemu/device/large/device.xml", "--propertiesjad", jad.getPath(), "net.norvovo.Bem"});
		Object screen = null;
		// Polls at most 300 times every 50 ms, about 15 s in all.
		for (int i = 0; i < 300 && !(screen instanceof LoginScreen); i++) {
			Thread.sleep(50);
			screen = GameThread.currentScreen();
		}
		assertTrue("current screen: " + screen, screen instanceof LoginScreen);
		// the other tests' phone is the default build, which takes no offer
		Config.appId = build;
		server.stop();
	}
}
