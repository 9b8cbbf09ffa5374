/*
 * Holds a list of players plus seven optional fields: blind, speedType, olpCurrentQuestionNumber,
 * olpTotalQuestion, a nested QuestionInfo olpCurrentQuestion, maxTo and chickenKoin. Each optional
 * field is paired with a has-flag taken from the builder. parseFrom decodes the fields into a
 * PlayerListBuilder, parsing each player element with PlayerInfo.readField and each question
 * element with QuestionInfo.parseField. The constructor copies values and flags unchanged. The
 * flags then decide what toString prints, what computeSize counts and what writeTo emits, which
 * keeps the size and the output consistent for any mix of present fields. The players field has no
 * flag and is always included.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PlayerList
  extends Message2
{
  PlayerList(PlayerListBuilder paramPlayerListBuilder)
  {
    // Passes to the private constructor; the byte argument there is not read.
    this(paramPlayerListBuilder, (byte)0);
  }
  
  public final Vector getPlayers()
  {
    return this.players;
  }
  
  /**
   * Returns the stored value even when hasBlind is false. The same holds for the other optional
   * int getters, so a caller cannot tell whether a value was present.
   */
  public final int getBlind()
  {
    return this.blind;
  }
  
  public final int getSpeedType()
  {
    return this.speedType;
  }
  
  public final int getOlpCurrentQuestionNumber()
  {
    return this.olpCurrentQuestionNumber;
  }
  
  public final int getOlpTotalQuestion()
  {
    return this.olpTotalQuestion;
  }
  
  /**
   * Returns whatever the builder held, even when hasOlpCurrentQuestion is false.
   */
  public final QuestionInfo getOlpCurrentQuestion()
  {
    return this.olpCurrentQuestion;
  }
  
  public final int getMaxTo()
  {
    return this.maxTo;
  }
  
  public final int getChickenKoin()
  {
    return this.chickenKoin;
  }
  
  /**
   * Prints the players and then only the optional fields whose has-flag is true. For example, with
   * just blind present the output is the class name, lstPlayer and blind.
   */
  public final String toString()
  {
    String str = "";
    str = new StringBuffer().append(str).append(getClass().getName()).append("(").toString();
    str = new StringBuffer().append(str).append("lstPlayer = ").append(this.players).append("   ").toString();
    if (this.hasBlind) {
      str = new StringBuffer().append(str).append("blind = ").append(this.blind).append("   ").toString();
    }
    if (this.hasSpeedType) {
      str = new StringBuffer().append(str).append("speedType = ").append(this.speedType).append("   ").toString();
    }
    if (this.hasOlpCurrentQuestionNumber) {
      str = new StringBuffer().append(str).append("olpCurrentQuestionNumber = ").append(this.olpCurrentQuestionNumber).append("   ").toString();
    }
    if (this.hasOlpTotalQuestion) {
      str = new StringBuffer().append(str).append("olpTotalQuestion = ").append(this.olpTotalQuestion).append("   ").toString();
    }
    if (this.hasOlpCurrentQuestion) {
      str = new StringBuffer().append(str).append("olpCurrentQuestion = ").append(this.olpCurrentQuestion).append("   ").toString();
    }
    if (this.hasMaxTo) {
      str = new StringBuffer().append(str).append("maxTo = ").append(this.maxTo).append("   ").toString();
    }
    if (this.hasChickenKoin) {
      str = new StringBuffer().append(str).append("chickenKoin = ").append(this.chickenKoin).append("   ").toString();
    }
    str = new StringBuffer().append(str).append(")").toString();
    return str;
  }
  
  /**
   * Sums the optional int32 fields whose flags are set into i, and the repeated players plus the
   * nested question into j. The result is i + j, so field order does not matter. Each term mirrors
   * one write in writeTo.
   */
  public final int computeSize()
  {
    int i = 0;
    if (this.hasBlind) {
      i += ProtoSizes.computeInt32Size(2, this.blind);
    }
    if (this.hasSpeedType) {
      i += ProtoSizes.computeInt32Size(3, this.speedType);
    }
    if (this.hasOlpCurrentQuestionNumber) {
      i += ProtoSizes.computeInt32Size(4, this.olpCurrentQuestionNumber);
    }
    if (this.hasOlpTotalQuestion) {
      i += ProtoSizes.computeInt32Size(5, this.olpTotalQuestion);
    }
    if (this.hasMaxTo) {
      i += ProtoSizes.computeInt32Size(7, this.maxTo);
    }
    if (this.hasChickenKoin) {
      i += ProtoSizes.computeInt32Size(8, this.chickenKoin);
    }
    PlayerList localPlayerList1 = this;
    // The players field is always counted, even when empty, just as writeTo always calls
    // writeRepeated for it.
    int j = 0 + ProtoSizes.computeRepeatedSize(1, 8, localPlayerList1.players);
    PlayerList localPlayerList2 = this;
    if (localPlayerList2.hasOlpCurrentQuestion) {
      // The nested question's size comes from its getSerializedSize, passed to
      // computeLengthDelimitedSize. This matches the writeLengthDelimited call plus the nested
      // writeTo in writeTo.
      j += ProtoSizes.computeLengthDelimitedSize(6, localPlayerList2.olpCurrentQuestion.getSerializedSize());
    }
    return i + j;
  }
  
  /**
   * Emits the fields in number order 1 to 8, skipping any optional field whose flag is false.
   */
  public final void writeTo(ByteWriter paramByteWriter)
    throws UnsupportedEncodingException
  {
    paramByteWriter.writeRepeated(1, 8, this.players);
    if (this.hasBlind) {
      paramByteWriter.writeInt32(2, this.blind);
    }
    if (this.hasSpeedType) {
      paramByteWriter.writeInt32(3, this.speedType);
    }
    if (this.hasOlpCurrentQuestionNumber) {
      paramByteWriter.writeInt32(4, this.olpCurrentQuestionNumber);
    }
    if (this.hasOlpTotalQuestion) {
      paramByteWriter.writeInt32(5, this.olpTotalQuestion);
    }
    if (this.hasOlpCurrentQuestion)
    {
      // The length header takes getSerializedSize before the nested writeTo runs, so that size
      // must equal the bytes the nested writeTo produces.
      paramByteWriter.writeLengthDelimited(6, this.olpCurrentQuestion.getSerializedSize());
      this.olpCurrentQuestion.writeTo(paramByteWriter);
    }
    if (this.hasMaxTo) {
      paramByteWriter.writeInt32(7, this.maxTo);
    }
    if (this.hasChickenKoin) {
      paramByteWriter.writeInt32(8, this.chickenKoin);
    }
    ByteWriter localByteWriter = paramByteWriter;
  }
  
  /**
   * Decodes until readTag yields zero or less. Fields that never appear leave their builder flags
   * as the builder created them, so the result can have any subset of optional fields.
   */
  public static PlayerList parseFrom(byte[] paramArrayOfByte)
  {
    ByteReader localByteReader1 = new ByteReader(paramArrayOfByte, extensionRegistry);
    ByteReader localByteReader2 = localByteReader1;
    ByteReader localByteReader3 = localByteReader1;
    int i = localByteReader1.readTag();
    PlayerListBuilder localPlayerListBuilder = new PlayerListBuilder();
    for (;;)
    {
      if (i <= 0) {
        return new PlayerList(localPlayerListBuilder);
      }
      int j = i;
      PlayerListBuilder localPlayerListBuilder2 = localPlayerListBuilder;
      ByteReader localByteReader4 = localByteReader2;
      int k = 1;
      // k stays 1 when a case consumes the field and becomes 0 for any other tag. The reader then
      // skips that unknown field.
      switch (j)
      {
      default: 
        k = 0;
        break;
      case 1: 
      {
        // Each player element is parsed from its own byte array on a fresh reader, then wrapped
        // with the PlayerInfo constructor and added in wire order.
        Vector localVector = localByteReader4.readRepeated(1);
        for (int n = 0; n < localVector.size(); n++)
        {
          byte[] arrayOfByte1 = (byte[])localVector.elementAt(n);
          PlayerInfoBuilder localPlayerInfoBuilder = PlayerInfo.newBuilder();
          ByteReader localByteReader6 = new ByteReader(arrayOfByte1, extensionRegistry);
          boolean bool = true;
          int i1 = 0;
          while (bool)
          {
            int i2 = localByteReader6.readTag();
            // readField receives the tag just read and returns false when this element ends.
            bool = PlayerInfo.readField(localByteReader6, localPlayerInfoBuilder, i2);
            ByteReader localByteReader7 = localByteReader6;
          }
          localPlayerListBuilder2.addPlayer(new PlayerInfo(localPlayerInfoBuilder));
        }
        break;
      }
      case 2: 
        // Fields 2 to 5, 7 and 8 are each a single int32 stored through the builder's setter.
        localPlayerListBuilder2.setBlind(localByteReader4.readInt32());
        break;
      case 3: 
        localPlayerListBuilder2.setSpeedType(localByteReader4.readInt32());
        break;
      case 4: 
        localPlayerListBuilder2.setOlpCurrentQuestionNumber(localByteReader4.readInt32());
        break;
      case 5: 
        localPlayerListBuilder2.setOlpTotalQuestion(localByteReader4.readInt32());
        break;
      case 6: 
      {
        // Field 6 is read with readRepeated like the lists, but the result goes to a single-valued
        // setter.
        Vector localVector1 = localByteReader4.readRepeated(6);
        for (int m = 0; m < localVector1.size(); m++)
        {
          byte[] arrayOfByte2 = (byte[])localVector1.elementAt(m);
          QuestionInfoBuilder localQuestionInfoBuilder = QuestionInfo.newBuilder();
          ByteReader localByteReader5 = new ByteReader(arrayOfByte2, extensionRegistry);
          boolean bool = true;
          int i3 = 0;
          while (bool)
          {
            int i4 = localByteReader5.readTag();
            bool = QuestionInfo.parseField(localByteReader5, localQuestionInfoBuilder, i4);
            ByteReader localByteReader8 = localByteReader5;
          }
          // setOlpCurrentQuestion is called once per element, in order. With several field-6
          // elements, the builder receives each one in turn.
          localPlayerListBuilder2.setOlpCurrentQuestion(localQuestionInfoBuilder.build());
        }
        break;
      }
      case 7: 
        localPlayerListBuilder2.setMaxTo(localByteReader4.readInt32());
        break;
      case 8: 
        localPlayerListBuilder2.setChickenKoin(localByteReader4.readInt32());
        break;
      }
      // fields with unknown tags are skipped
      if (k == 0) {
        localByteReader2.skipField();
      }
      ByteReader localByteReader9 = localByteReader2;
      // Reading the next tag here, after any skip, is what moves the loop forward.
      i = localByteReader2.readTag();
      localPlayerListBuilder = localPlayerListBuilder2;
    }
  }
  
  private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.create();
  private final Vector players;
  private final int blind;
  private final boolean hasBlind;
  private final int speedType;
  private final boolean hasSpeedType;
  private final int olpCurrentQuestionNumber;
  private final boolean hasOlpCurrentQuestionNumber;
  private final int olpTotalQuestion;
  private final boolean hasOlpTotalQuestion;
  private final QuestionInfo olpCurrentQuestion;
  private final boolean hasOlpCurrentQuestion;
  private final int maxTo;
  private final boolean hasMaxTo;
  private final int chickenKoin;
  private final boolean hasChickenKoin;
  
  /**
   * Copies every value together with its flag and performs no required-field check. The byte
   * parameter is not used.
   */
  private PlayerList(PlayerListBuilder paramPlayerListBuilder, byte paramByte)
  {
    this.players = PlayerListBuilder.getPlayers(paramPlayerListBuilder);
    this.blind = PlayerListBuilder.getBlind(paramPlayerListBuilder);
    this.hasBlind = PlayerListBuilder.getHasBlind(paramPlayerListBuilder);
    this.speedType = PlayerListBuilder.getSpeedType(paramPlayerListBuilder);
    this.hasSpeedType = PlayerListBuilder.getHasSpeedType(paramPlayerListBuilder);
    this.olpCurrentQuestionNumber = PlayerListBuilder.getOlpCurrentQuestionNumber(paramPlayerListBuilder);
    this.hasOlpCurrentQuestionNumber = PlayerListBuilder.getHasOlpCurrentQuestionNumber(paramPlayerListBuilder);
    this.olpTotalQuestion = PlayerListBuilder.getOlpTotalQuestion(paramPlayerListBuilder);
    this.hasOlpTotalQuestion = PlayerListBuilder.getHasOlpTotalQuestion(paramPlayerListBuilder);
    this.olpCurrentQuestion = PlayerListBuilder.getOlpCurrentQuestion(paramPlayerListBuilder);
    this.hasOlpCurrentQuestion = PlayerListBuilder.getHasOlpCurrentQuestion(paramPlayerListBuilder);
    this.maxTo = PlayerListBuilder.getMaxTo(paramPlayerListBuilder);
    this.hasMaxTo = PlayerListBuilder.getHasMaxTo(paramPlayerListBuilder);
    this.chickenKoin = PlayerListBuilder.getChickenKoin(paramPlayerListBuilder);
    this.hasChickenKoin = PlayerListBuilder.getHasChickenKoin(paramPlayerListBuilder);
  }
}
