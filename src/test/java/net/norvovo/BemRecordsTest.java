/*
 * Checks that a saved log-in survives a fresh BemRecords and that a second save replaces the
 * first. An in-memory record store manager is installed through MIDletBridge, so the store starts
 * empty and getRecords returns null. After two addRecord calls, a new instance loads only the
 * second triple.
 */
package net.norvovo;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.util.MemoryRecordStoreManager;

public class BemRecordsTest {

	@Test
	public void savedLoginIsLoadedBack() {
		final MemoryRecordStoreManager manager = new MemoryRecordStoreManager();
		MIDletBridge.setMicroEmulator(new MicroEmulator() {
			public RecordStoreManager getRecordStoreManager() { return manager; }
			public Launcher getLauncher() { return null; }
			public String getAppProperty(String key) { return null; }
			public InputStream getResourceAsStream(String name) { return null; }
			public void notifyDestroyed(MIDletContext context) { }
			public void destroyMIDletContext(MIDletContext context) { }
			public int checkPermission(String permission) { return 1; }
			public boolean platformRequest(String url) { return false; }
		});
		BemRecords records = new BemRecords();
		assertNull(records.getRecords());
		// Sorting the loaded array below makes the comparison independent of the order the three
		// strings come back in.
		records.addRecord("un:user1", "pw:secret", "rmb:1");
		records.addRecord("un:user2", "pw:pass2", "rmb:0");
		String[] loaded = new BemRecords().getRecords();
		Arrays.sort(loaded);
		assertArrayEquals(new String[] {"pw:pass2", "rmb:0", "un:user2"}, loaded);
	}
}
