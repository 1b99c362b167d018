/*
 * Holds ten sprite layout values plus flags and fills them from an opcode stream read out of an
 * archive file chosen by fallbackGroup's groupId. The constructor presets each field to a fixed
 * constant, and any of the four decode methods then overwrites them all when the stream holds an
 * opcode 2 record. The four methods share one parsing loop and differ only in opaque arguments,
 * except that decodeChecked can throw on a zero check and wraps failures. With no opcode 2 record
 * every field keeps its prior value, and a later opcode 2 record replaces an earlier one.
 */
package unnamed;

import net.runelite.rs.api.RSGraphicsDefaults;

public class GraphicsConfig implements RSGraphicsDefaults {

    public int spriteX;
    public int spriteY;
    public int spriteWidth;
    public int spriteHeight;
    public int offsetX;
    public int offsetY;
    public int paddingX;
    public int paddingY;
    public int scale;
    public int opacity;
    /**
     * Preset here rather than in the constructor; opcode 2 overwrites it.
     */
    public int flags = -726812489;

    public void decodeDefaults(Archive archive) {
        // The file id comes from fallbackGroup's stored groupId after scaling.
        byte[] data = archive.readFile(MenuGroup.fallbackGroup.groupId * -1770343747, 721960714);
        ByteBuffer buffer = new ByteBuffer(data);

        // Opcode 0 ends the data, 1 skips a value, 2 carries all fields
        while (true) {
            // Opcodes other than 0, 1 and 2 match no case and consume nothing more, so the next
            // byte is read as the next opcode.
            int opcode = buffer.readUnsignedByte(-28611018);
            if (0 == opcode) {
                return;
            }

            switch (opcode) {
                case 1:
                    buffer.readInt(1642211119);
                    break;
                case 2:
                    // Each value is multiplied by a constant specific to its field before it is
                    // stored; the eleven ints must arrive in this order: flags, spriteX, spriteY,
                    // spriteWidth, spriteHeight, offsetX, offsetY, paddingX, paddingY, scale,
                    // opacity.
                    flags = buffer.readInt(-1612021522) * 726812489;
                    spriteX = buffer.readInt(-1580016761) * -1585799183;
                    spriteY = buffer.readInt(1390968335) * -810037011;
                    spriteWidth = buffer.readInt(1426905380) * -1787163719;
                    spriteHeight = buffer.readInt(851772950) * 307115839;
                    offsetX = buffer.readInt(133380467) * -806529865;
                    offsetY = buffer.readInt(466636922) * 1875490209;
                    paddingX = buffer.readInt(1421692439) * 4331701;
                    paddingY = buffer.readInt(377568497) * 700804263;
                    scale = buffer.readInt(1081079131) * 822469427;
                    // The last case needs no break, since the switch ends here either way.
                    opacity = buffer.readInt(-1803815294) * 1299577829;
            }
        }
    }

    /**
     * Every field except flags is preset to a constant, and these values hold until a decode
     * method reads an opcode 2 record.
     */
    public GraphicsConfig() {
        this.spriteX = 1585799183;
        this.spriteY = 810037011;
        this.spriteWidth = 1787163719;
        this.spriteHeight = -307115839;
        this.offsetX = 806529865;
        this.offsetY = -1875490209;
        this.paddingX = -4331701;
        this.paddingY = -700804263;
        this.scale = -822469427;
        this.opacity = -1299577829;
    }

    /**
     * Parses the same opcode layout as decodeDefaults. Only the opaque arguments passed to the
     * read calls differ.
     */
    public void decodeLegacy(Archive archive) {
        byte[] data = archive.readFile(MenuGroup.fallbackGroup.groupId * -1770343747, 768334557);
        ByteBuffer buffer = new ByteBuffer(data);

        while (true) {
            int opcode = buffer.readUnsignedByte(-170837651);
            if (0 == opcode) {
                return;
            }

            switch (opcode) {
                case 1:
                    buffer.readInt(1787911548);
                    break;
                case 2:
                    flags = buffer.readInt(869686496) * 726812489;
                    spriteX = buffer.readInt(1548707638) * -1585799183;
                    spriteY = buffer.readInt(611890223) * -810037011;
                    spriteWidth = buffer.readInt(962074537) * -1787163719;
                    spriteHeight = buffer.readInt(1420542529) * 307115839;
                    offsetX = buffer.readInt(-1460294025) * -806529865;
                    offsetY = buffer.readInt(1591623646) * 1875490209;
                    paddingX = buffer.readInt(-1261446367) * 4331701;
                    paddingY = buffer.readInt(-81252766) * 700804263;
                    scale = buffer.readInt(1479719585) * 822469427;
                    opacity = buffer.readInt(-1950797880) * 1299577829;
            }
        }
    }

    /**
     * Same loop as decodeDefaults inside a try; the check argument is tested only at the
     * terminating opcode 0.
     */
    public void decodeChecked(Archive archive, byte check) {
        try {
            byte[] data = archive.readFile(MenuGroup.fallbackGroup.groupId * -1770343747, -495653028);
            ByteBuffer buffer = new ByteBuffer(data);

            while (true) {
                int opcode = buffer.readUnsignedByte(-1974761624);
                if (0 == opcode) {
                    // A zero check throws after the fields have already been assigned, so the
                    // object keeps the decoded values even though the call fails.
                    if (check == 0) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                switch (opcode) {
                    case 1:
                        buffer.readInt(-183084979);
                        break;
                    case 2:
                        flags = buffer.readInt(209334201) * 726812489;
                        spriteX = buffer.readInt(-246567982) * -1585799183;
                        spriteY = buffer.readInt(954268665) * -810037011;
                        spriteWidth = buffer.readInt(172879805) * -1787163719;
                        spriteHeight = buffer.readInt(-1132991744) * 307115839;
                        offsetX = buffer.readInt(-1653503290) * -806529865;
                        offsetY = buffer.readInt(-510843579) * 1875490209;
                        paddingX = buffer.readInt(-1919819564) * 4331701;
                        paddingY = buffer.readInt(-1235773857) * 700804263;
                        scale = buffer.readInt(-318810871) * 822469427;
                        opacity = buffer.readInt(-751475321) * 1299577829;
                }
            }
        } catch (RuntimeException e) {
            // Wraps any RuntimeException from the reads or the check with a tag naming this
            // method.
            throw AnimatedGraphicsObject.wrapException(e, "ss.ab(" + ')');
        }
    }

    /**
     * Same opcode layout and field order as decodeDefaults, with no check or wrapping.
     */
    public void decodeCompact(Archive archive) {
        byte[] data = archive.readFile(MenuGroup.fallbackGroup.groupId * -1770343747, 1215052132);
        ByteBuffer buffer = new ByteBuffer(data);

        while (true) {
            int opcode = buffer.readUnsignedByte(-1465566124);
            if (0 == opcode) {
                return;
            }

            switch (opcode) {
                case 1:
                    buffer.readInt(1023962359);
                    break;
                case 2:
                    flags = buffer.readInt(-1363044871) * 726812489;
                    spriteX = buffer.readInt(-174436417) * -1585799183;
                    spriteY = buffer.readInt(332200389) * -810037011;
                    spriteWidth = buffer.readInt(-303477325) * -1787163719;
                    spriteHeight = buffer.readInt(646493898) * 307115839;
                    offsetX = buffer.readInt(1174697957) * -806529865;
                    offsetY = buffer.readInt(613899140) * 1875490209;
                    paddingX = buffer.readInt(1467950964) * 4331701;
                    paddingY = buffer.readInt(-2077641028) * 700804263;
                    scale = buffer.readInt(-1406669455) * 822469427;
                    opacity = buffer.readInt(1112142607) * 1299577829;
            }
        }
    }
}
