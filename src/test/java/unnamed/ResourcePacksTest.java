/*
 * Checks that every bundled image resource decodes and holds what the game cuts from it. For each
 * pack, the offset table splits the file into PNGs, and each slice goes through Image.createImage.
 * Each image is then held to a minimum size or a minimum tile count. A pack without an offset
 * table is one whole-file image. The first failing createImage or assertion stops the loop and
 * fails the test.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Color;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class ResourcePacksTest {

	// path, offsets (the PackOffsets class of the callers; null: a single PNG), then per image {index, min width, min height}
	// or {index, tile width, tile height, tiles}: the regions the code cuts from it
	private static final Object[][] PACKS = {
		{"/map/park.bin", ParkPackOffsets.values, new int[][] {{1, 55, 105}, {2, 24, 24, 24}}},
		{"/map/city.bin", CityPackOffsets.values, new int[][] {{0, 16, 16, 86}}},
		{"/map/room.bin", RoomPackOffsets.values, new int[][] {{1, 24, 24, 14}, {2, 87, 82}}},
		{"/map/farm.bin", FarmPackOffsets.values, new int[][] {{0, 192, 89}, {2, 214, 168}}},
		{"/map/sea.bin", SeaPackOffsets.values, new int[][] {{0, 1, 27}, {5, 110, 80}}},
		{"/map/bar.bin", BarPackOffsets.values, new int[][] {}},
		{"/avatar/avt.bin", AvatarPackOffsets.values, new int[][] {{0, 29, 229}, {7, 80, 206}, {11, 60, 61}, {12, 48, 16}, {13, 79, 74}}},
		{"/avatar/avtNew.bin", NewAvatarPackOffsets.values, new int[][] {}},
		{"/mau_binh_text.png", null, new int[][] {{0, 1341, 30}}},
		{"/logo.png", null, new int[][] {}},
	};

	/**
	 * Image.createImage needs a device display. This installs a bare colour J2SE device, with no
	 * emulator context, so the images decode on their own.
	 */
	@BeforeClass
	public static void initDevice() {
		final J2SEDeviceDisplay display = new J2SEDeviceDisplay(null);
		display.setIsColor(true);
		display.setBackgroundColor(new Color(0xFFFFFF));
		display.setForegroundColor(new Color(0));
		DeviceFactory.setDevice(new J2SEDevice() {
			public DeviceDisplay getDeviceDisplay() {
				return display;
			}
		});
	}

	private static byte[] read(String path) throws Exception {
		InputStream in = ResourcePacksTest.class.getResourceAsStream(path);
		assertNotNull(path, in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void everyImageDecodesAtItsOffsetAndHoldsWhatTheCodeCuts() throws Exception {
		for (int p = 0; p < PACKS.length; p++) {
			String path = (String) PACKS[p][0];
			byte[] data = read(path);
			// Image i spans offsets[i] to offsets[i+1], so n+1 offsets give n images. A null entry
			// becomes {0, length}, one image.
			int[] offsets = PACKS[p][1] != null ? (int[]) PACKS[p][1] : new int[] {0, data.length};
			// The last offset must equal the file size; otherwise bytes would be left over or the
			// last slice would run past the end.
			assertEquals(path + " length", offsets[offsets.length - 1], data.length);
			Image[] images = new Image[offsets.length - 1];
			// Every image is decoded, even in packs with an empty needs list, so a corrupt slice
			// still fails here.
			for (int i = 0; i < images.length; i++) {
				images[i] = Image.createImage(data, offsets[i], offsets[i + 1] - offsets[i]);
			}
			int[][] needs = (int[][]) PACKS[p][2];
			for (int k = 0; k < needs.length; k++) {
				int[] need = needs[k];
				Image image = images[need[0]];
				String name = path + " #" + need[0] + " " + image.getWidth() + "x" + image.getHeight();
				// A tile check counts whole tiles per row times rows. For city #0 (16x16 tiles, 86
				// needed), a 160x144 image gives 10·9 = 90, which passes.
				if (need.length == 4) {
					assertTrue(name, (image.getWidth() / need[1]) * (image.getHeight() / need[2]) >= need[3]);
				} else {
					assertTrue(name, image.getWidth() >= need[1] && image.getHeight() >= need[2]);
				}
			}
		}
	}
}
