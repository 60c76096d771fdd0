/*
 * Pairs a track log File with its track number and sequence number. One constructor builds the
 * file name from the two numbers inside a directory. The other parses both numbers back out of an
 * existing file's name through FILE_NAME_PATTERN.
 */
package unnamed;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrackLogFile {
   public static final Pattern FILE_NAME_PATTERN = Pattern.compile("");
   public static final java.util.Formatter FORMAT_HELPER = new java.util.Formatter();
   public static final TypeCode CHUNK_TYPE = new TypeCode((byte)6);
   public final File file;
   public final int trackNumber;
   public final int sequence;

   public TrackLogFile(int trackNumber, int sequence, File directory) {
      this.trackNumber = trackNumber;
      this.sequence = sequence;
      this.file = new File(directory, String.format("", trackNumber, sequence));
   }

   public TrackLogFile(File file) {
      Matcher matcher = FILE_NAME_PATTERN.matcher(file.getName());
      if (!matcher.matches()) {
         Log2.illegalArgument("Invalid track log file: " + file.getName());
         throw null;
      } else {
         // Group 1 gives the track number and group 2 the sequence; Integer.parseInt throws
         // NumberFormatException if a group is not a decimal int.
         this.trackNumber = Integer.parseInt(matcher.group(1));
         this.sequence = Integer.parseInt(matcher.group(2));
         this.file = file;
      }
   }
}
