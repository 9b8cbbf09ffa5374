/*
 * Turns a stream of framed messages into Packet objects. Each call to nextMessage reads one frame
 * and passes its type and bytes to decode, which picks a parser by type number. The Packet keeps
 * the raw bytes next to the parsed payload. close only sets a flag, and after that any read error
 * ends reading with null instead of being rethrown. A frame whose parser throws a RuntimeException
 * is still delivered, relabelled as type 64000 with a null payload.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import net.norvovo.GameSession;

public final class MessageQueue {

    private DataInputStream input;

    /**
     * Set only by close; nextMessage reads it to treat every IOException after closing as the end
     * of the stream.
     */
    private boolean closed = false;

    public MessageQueue(DataInputStream input) {
        this.input = input;
    }

    // each frame is the message type, the payload length and the payload; null once the connection ends
    public final Packet nextMessage() throws IOException {
        int type;
        byte[] bytes;
        try {
            type = this.input.readInt();
            // A length of zero gives an empty array, and readFully then returns at once, so empty
            // frames are valid.
            bytes = new byte[this.input.readInt()];
            this.input.readFully(bytes);
        } catch (IOException e) {
            // An EOFException from any of the three reads, whether between frames or partway
            // through one, counts as a normal end; other IO errors count as an end only after
            // close.
            if (this.closed || e instanceof EOFException) {
                return null;
            }
            throw e;
        }
        try {
            // The whole frame has already been read before decoding, so a parser failure cannot
            // leave the stream out of step: the next call still starts at a frame boundary.
            return new Packet(type, bytes, decode(type, bytes));
        } catch (RuntimeException e) {
            // The original type number is lost here, and the payload stays null even though decode
            // itself would map 64000 to TextPayload.
            return new Packet(64000, bytes, null);
        }
    }

    public final void close() {
        this.closed = true;
    }

    /**
     * Several type numbers share a parser. Types 54 and 62 also depend on the static
     * GameSession.title at decode time: for example, type 62 with title "caro" or "nhaycot" parses
     * as AnswerInfo, and with any other title as GameResult. Type 3000 returns no payload object,
     * and every unlisted type falls through to AnswerInfo.
     */
    private static Object decode(int type, byte[] bytes) {
        switch (type) {
            case 1:
                return GameInfoMessage.parseFrom(bytes);
            case 2:
                return RoomList.parseFrom(bytes);
            case 3:
            case 5:
                return TableBalance.parseFrom(bytes);
            case 9:
            case 317:
            case 318:
                return GamesMessage.parseFrom(bytes);
            case 10:
                return PlayerMessage.parseFrom(bytes);
            case 11:
            case 73:
            case 74:
            case 151:
            case 332:
            case 1009:
            case 2013:
            case 4003:
            case 64000:
                return TextPayload.parseFrom(bytes);
            case 12:
                return MessagePage.parseFrom(bytes);
            case 14:
            case 330:
            case 1011:
            case 2014:
                return UserList.parseFrom(bytes);
            case 18:
                return AvatarItemList.parseFrom(bytes);
            case 36:
            case 68:
            case 211:
            case 212:
            case 303:
            case 2012:
            case 2026:
            case 3002:
            case 4001:
                return Settings.parseFrom(bytes);
            case 51:
                return PlayerList.parseFrom(bytes);
            case 54:
                if (GameSession.title.equals("trieuphu")) {
                    return QuestionInfo.parseFrom(bytes);
                }
                return AnswerInfo.parseFrom(bytes);
            case 58:
                return TurnState.parseFrom(bytes);
            case 61:
                return SendCardsMessage.parseFrom(bytes);
            case 62:
                if (GameSession.title.equals("caro") || GameSession.title.equals("nhaycot")) {
                    return AnswerInfo.parseFrom(bytes);
                }
                return GameResult.parseFrom(bytes);
            case 150:
                return SmsResponse.parseFrom(bytes);
            case 210:
                return AnswerResult.parseFrom(bytes);
            case 250:
                return UserItemList.parseFrom(bytes);
            case 260:
            case 268:
                return UserMessage.parseFrom(bytes);
            case 263:
                return BalanceItems.parseFrom(bytes);
            case 3000:
                return null;
            default:
                return AnswerInfo.parseFrom(bytes);
        }
    }
}
