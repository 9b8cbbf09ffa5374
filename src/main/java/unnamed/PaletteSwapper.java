/*
 * swap walks the chunk list from just after the 8-byte signature, reading each chunk's big-endian
 * length and its four type bytes. It edits only the first PLTE chunk it finds and then returns,
 * and if no PLTE chunk is found the data is left unchanged. crc computes the PNG CRC-32 over a
 * byte range from a table built on first use.
 */
package unnamed;

/**
 * Recolours a palette PNG held in memory: the PLTE entries equal to a colour of "from" take the
 * colour at the same index of "to", and the chunk's CRC is written again.
 */
public final class PaletteSwapper {
	private static int[] crcTable;

	public static void swap(byte[] data, int offset, int length, int[] from, int[] to) {
		int pos = offset + 8;
		while (pos + 8 <= offset + length) {
			int size = readInt(data, pos);
			if (data[pos + 4] == 'P' && data[pos + 5] == 'L' && data[pos + 6] == 'T' && data[pos + 7] == 'E') {
				// Palette entries are three bytes each, and the bound stops before any partial
				// entry at the end. Each entry takes the first matching index in from, so to must
				// be at least as long as from.
				for (int p = pos + 8; p + 2 < pos + 8 + size; p += 3) {
					// For example, the bytes FF, 80, 00 give rgb 0xFF8000, which is compared to
					// from values in the same 0xRRGGBB form.
					int rgb = ((data[p] & 0xff) << 16) | ((data[p + 1] & 0xff) << 8) | (data[p + 2] & 0xff);
					for (int i = 0; i < from.length; i++) {
						if (rgb == from[i]) {
							data[p] = (byte) (to[i] >> 16);
							data[p + 1] = (byte) (to[i] >> 8);
							data[p + 2] = (byte) to[i];
							break;
						}
					}
				}
				// The CRC covers the type and data, size + 4 bytes starting at the type field, and
				// is stored big-endian right after the data.
				int crc = crc(data, pos + 4, size + 4);
				data[pos + 8 + size] = (byte) (crc >>> 24);
				data[pos + 9 + size] = (byte) (crc >>> 16);
				data[pos + 10 + size] = (byte) (crc >>> 8);
				data[pos + 11 + size] = (byte) crc;
				return;
			}
			// Skips 4 length bytes, 4 type bytes, the data and 4 CRC bytes.
			pos += size + 12;
		}
	}

	private static int readInt(byte[] data, int pos) {
		return ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8)
				| (data[pos + 3] & 0xff);
	}

	private static int crc(byte[] data, int offset, int length) {
		// The static table is filled once and reused by later calls.
		if (crcTable == null) {
			crcTable = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 0; k < 8; k++) {
					c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
				}
				crcTable[n] = c;
			}
		}
		int c = 0xffffffff;
		for (int i = offset; i < offset + length; i++) {
			// data[i] is sign-extended, but masking the XOR with 0xff keeps only the low byte, so
			// the sign bits have no effect on the index.
			c = crcTable[(c ^ data[i]) & 0xff] ^ (c >>> 8);
		}
		return c ^ 0xffffffff;
	}
}
