package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.text.NumberFormatter;

/**
 * Functions to perform data type conversions.
 **/
public class BinaryCodec {
	/**
	 * Decodes an 8 or 11 byte date-time value into a TimeStamp.
	 **/
	public static TimeStamp decodeDateTime(byte[] time) {
		// An 8-byte value has no zone bytes, so it is read in the JVM default zone. An 11-byte
		// value carries a sign character and hour and minute bytes in bytes 8 to 10.
		TimeZone zone;

		if(time.length != 8 && time.length != 11) {
			throw new IllegalArgumentException("time is the wrong length");
		}

		if(time.length == 8) {
			zone = TimeZone.getDefault();
		} else {
			char sign = (char) time[8];
			// Two-digit fields give an ID such as "GMT+05:30" for sign '+', hour 5 and minute 30.
			NumberFormat format = NumberFormat.getIntegerInstance();
			format.setMinimumIntegerDigits(2);

			NumberFormatter formatter = new NumberFormatter(format);
			int hour = toUnsignedInt(time[9]);
			int min = toUnsignedInt(time[10]);

			String hourStr, minStr;

			try {
				hourStr = formatter.valueToString(new Integer(hour));
				minStr = formatter.valueToString(new Integer(min));
			} catch(ParseException e) {
				//shouldn't happen
				throw new IllegalArgumentException();
			}
			zone = TimeZone.getTimeZone("GMT" + sign + hourStr + ":" + minStr);
		}

		// The year is big-endian in two bytes, e.g. 0x01, 0x02 gives 1*256 + 2 = 258.
		int year = toUnsignedInt(time[0])*256 + toUnsignedInt(time[1]);
		int month = toUnsignedInt(time[2]) - 1;  //calendar months are zero based
		int day = toUnsignedInt(time[3]);
		int hour = toUnsignedInt(time[4]);
		int min = toUnsignedInt(time[5]);
		int sec = toUnsignedInt(time[6]);
		// Byte 7 counts tenths of a second, e.g. 5 gives 500 ms.
		int mili = 100 * toUnsignedInt(time[7]);
		Calendar calendar = new GregorianCalendar(zone);

		// Clearing first makes every field not set below zero instead of the current time.
		calendar.clear();
		calendar.set(year, month, day, hour, min, sec);
		calendar.set(Calendar.MILLISECOND, mili);

		return new TimeStamp(calendar.getTime(), zone);
	}

	/**
	 * Encodes a TimeStamp as an 11 byte date-time value.
	 **/
	public static byte[] encodeDateTime(TimeStamp timestamp) {
		// Fields are read in the timestamp's own zone, so they match the offset written to bytes 8
		// to 10.
		Calendar calendar = new GregorianCalendar(timestamp.getTimeZone());
		calendar.setTime(timestamp.getDate());

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1; //calendar months are zero based
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int sec = calendar.get(Calendar.SECOND);
		// The tenths byte is always written as zero, so decoding this buffer gives whole seconds.
		int dsecs = 0;
		// ZONE_OFFSET is the raw zone offset; DST_OFFSET adds the daylight saving shift the fields
		// include.
		int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
		boolean posOffset = (offset >= 0);

		offset = Math.abs(offset) / 1000; //convert from milliseconds to seconds

		TimeZone zone = timestamp.getTimeZone();
		Date time = timestamp.getDate();

		if(zone.inDaylightTime(time)) {
			// daylight saving time is already in the offset
		}

		// Example: an offset of -18000000 ms becomes 18000 s, giving sign '-', 5 hours and 0
		// minutes. An offset of 19800 s gives 5 hours and 30 minutes.
		int offsetHours = offset / 3600;
		int offsetMin = (offset - (offsetHours*3600)) / 60;
		byte[] tempBuffer = new byte[11];

		year = Math.abs(year);

		tempBuffer[0]  = (byte)((year & 0xFF00) >> 8);
		tempBuffer[1]  = (byte)((year & 0xFF));
		tempBuffer[2]  = (byte) month;
		tempBuffer[3]  = (byte) day;
		tempBuffer[4]  = (byte) hour;
		tempBuffer[5]  = (byte) min;
		tempBuffer[6]  = (byte) sec;
		tempBuffer[7]  = (byte) dsecs;

		if(posOffset) {
			tempBuffer[8] = (byte) '+';
		} else {
			tempBuffer[8] = (byte) '-';
		}

		tempBuffer[9]  = (byte) offsetHours;
		tempBuffer[10] = (byte) offsetMin;

		return tempBuffer;
	}

	/**
	 * Returns the text between character 22 and 54.
	 *
	 * String space is trimmed before returning.
	 **/
	public static String extractField(String input) {
		// Throws StringIndexOutOfBoundsException when the input is shorter than 54 characters.
		return input.substring(22, 54).trim();
	}

	/**
	 * Returns the unsigned integer value of a signed byte.
	 **/
	public static int toUnsignedInt(byte value) {
		return value & 255;
	}

	public static int toUnsignedByte(int value) {
		return value & 255;
	}

	/**
	 * Reinterprets the 32 bits as unsigned, e.g. -1 gives 4294967295.
	 */
	public static long toUnsignedLong(int value) {
		return value & 4294967295L;
	}

	/**
	 * Returns an unsigned BigDecimal from a potentially signed IntegerVarbind.
	 **/
	public static BigDecimal toUnsignedDecimal(IntegerVarbind varbind) {
		return unsignedToDecimal(varbind.getValue());
	}

	/**
	 * Scale 3 puts three digits after the point, e.g. -1 gives 4294967.295.
	 */
	public static BigDecimal unsignedToDecimal(int unsigned) {
		long value = toUnsignedLong(unsigned);
		return new BigDecimal(BigInteger.valueOf(value),3);
	}

	/**
	 * Returns the varbind's value as a decimal with three fraction digits.
	 **/
	public static BigDecimal toDecimal(IntegerVarbind varbind) {
		return intToDecimal(varbind.getValue());
	}

	/**
	 * Example: 1234 gives 1.234.
	 */
	public static BigDecimal intToDecimal(int value) {
		return new BigDecimal(BigInteger.valueOf(value),3);
	}

	/**
	 * Big-endian. For example {0xFF, 0xFF, 0xFF, 0xFE} gives 4294967294, not -2.
	 */
	public static long bytesToLong(byte[] value) {
		if(value.length == 4) {
			BigInteger big = new BigInteger(value);
			return BinaryCodec.toUnsignedLong(big.intValue());
		}
		throw new IllegalArgumentException("Length of byte array must be 4.");
	}

    /**
     * The TruthValue textual convention.
	 **/
	public static boolean toTruthValue(int value) {
		if(value == 1) {
			return true;
		} else if(value == 2) {
			return false;
		} else {
			throw new IllegalArgumentException("Illegal truth value ("+value+")");
		}
	}

	public static int fromTruthValue(boolean value) {
		if(value) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Bits are numbered from the most significant bit of byte 0, so {0x81} gives {0, 7}. The
	 * result is ascending, and an empty array gives an empty result.
	 */
	public static int[] bitsToIndexes(byte[] bits) {
		List<Integer> list = new ArrayList<Integer>();

		for(int count = 0; count < (bits.length * 8); count++) {
			int byteIndex = count/8;
			int bitIndex = count % 8;
			int mask = 128 >> bitIndex;

			if((toUnsignedInt(bits[byteIndex]) & mask) == mask) {
				list.add(new Integer(count));
			}
		}

		int result[] = new int[list.size()];
		int count = 0;

		for(Integer index : list) {
			result[count++] = index.intValue();
		}

		return result;
	}

	/**
	 * Inverse of bitsToIndexes. The array is sized by the highest index, e.g. {0, 9} gives {0x80,
	 * 0x40}. Duplicates set the same bit again, and a negative index throws.
	 */
	public static byte[] indexesToBits(int[] indexes) {
		if(indexes.length <= 0) {
			return new byte[0];
		}

		int max = maxIndex(indexes);
		byte[] result = new byte[max / 8 + 1];

		//set the bit for each index
		for(int count = 0; count < indexes.length; count++) {
			int bitIndex = indexes[count];
			int byteIndex = bitIndex/8;
			int mask = (0x80 >> (bitIndex % 8));

			result[byteIndex] = (byte) (toUnsignedInt(result[byteIndex]) | mask);
		}
		return result;
	}

	// returns the maximum index of the contained indexes
	// -1 if the array is empty
	private static int maxIndex(int[] value) {
		int result = -1;

		for(int count = 0; count < value.length; count++) {
			if(value[count] < 0) {
				throw new IllegalArgumentException();
			}
			result = Math.max(result, value[count]);
		}

		return result;
	}
}
