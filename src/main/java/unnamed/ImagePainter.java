package unnamed;

import java.util.Vector;

public class ImagePainter
{

    public ImagePainter(Sprite sprite, Sprite sprite1, Sprite sprite2)
    {
        showMiddle = true;
        hideExtras = false;
        back = sprite;
        middle = sprite1;
        front = sprite2;
    }

    public final void draw(CanvasGraphics canvasgraphics, int i, int j, boolean flag)
    {
        // flag draws the layers mirrored
        if(flag)
        {
            canvasgraphics.drawRegion(back.image, 0, 0, back.image.getWidth(), back.image.getHeight(), 2, i - back.offsetX, j + back.offsetY, 24);
            if(showMiddle)
            {
                canvasgraphics.drawRegion(middle.image, 0, 0, middle.image.getWidth(), middle.image.getHeight(), 2, i - middle.offsetX, j + middle.offsetY, 24);
                if(!hideExtras)
                {
                    if(extraTop != null)
                        canvasgraphics.drawRegion(extraTop.image, 0, 0, extraTop.image.getWidth(), extraTop.image.getHeight(), 2, i - extraTop.offsetX, j + extraTop.offsetY, 24);
                    if(extraBottom != null)
                        canvasgraphics.drawRegion(extraBottom.image, 0, 0, extraBottom.image.getWidth(), extraBottom.image.getHeight(), 2, i - extraBottom.offsetX, j + extraBottom.offsetY, 24);
                }
            }
            canvasgraphics.drawRegion(front.image, 0, 0, front.image.getWidth(), front.image.getHeight(), 2, i - front.offsetX, j + front.offsetY, 24);
        } else
        {
            canvasgraphics.drawImage(back.image, i + back.offsetX, j + back.offsetY, 0);
            if(showMiddle)
            {
                canvasgraphics.drawImage(middle.image, i + middle.offsetX, j + middle.offsetY, 0);
                if(!hideExtras)
                {
                    if(extraTop != null)
                        canvasgraphics.drawImage(extraTop.image, i + extraTop.offsetX, j + extraTop.offsetY, 0);
                    if(extraBottom != null)
                        canvasgraphics.drawImage(extraBottom.image, i + extraBottom.offsetX, j + extraBottom.offsetY, 0);
                }
            }
            canvasgraphics.drawImage(front.image, i + front.offsetX, j + front.offsetY, 0);
        }
    }

    private ImagePainter()
    {
    }

    public static int computeInt32Size(int i, int j)
    {
        int k = j;
        // negative values are encoded in ten bytes
        if(k >= 0)
            return ProtoSizes.computeTagSize(i) + ProtoSizes.computeVarintSize(k);
        else
            return ProtoSizes.computeTagSize(i) + 10;
    }

    public static int computeBoolSize(int i, boolean flag)
    {
        return ProtoSizes.computeTagSize(i) + 1;
    }

    public static int computeLengthDelimitedSize(int i, int j)
    {
        int k = j;
        return ProtoSizes.computeTagSize(i) + ProtoSizes.computeVarintSize(k) + k;
    }

    public static int computeRepeatedSize(int i, int j, Vector vector)
    {
        int k = 0;
        if(vector != null)
            switch(j)
            {
            case 1: // '\001'
                for(int l = 0; l < vector.size(); l++)
                {
                    String s = (String)vector.elementAt(l);
                    k += ProtoSizes.computeStringSize(i, s);
                }

                break;

            case 2: // '\002'
                for(int i1 = 0; i1 < vector.size(); i1++)
                    k += computeInt32Size(i, ((Integer)vector.elementAt(i1)).intValue());

                break;

            case 3: // '\003'
                for(int j1 = 0; j1 < vector.size(); j1++)
                {
                    long l2 = ((Long)vector.elementAt(j1)).longValue();
                    k += ProtoSizes.computeInt64Size(i, l2);
                }

                break;

            case 4: // '\004'
                for(int k1 = 0; k1 < vector.size(); k1++)
                {
                    ((Double)vector.elementAt(k1)).doubleValue();
                    k += ProtoSizes.computeTagSize(i) + 8;
                }

                break;

            case 5: // '\005'
                for(int l1 = 0; l1 < vector.size(); l1++)
                {
                    ((Float)vector.elementAt(l1)).floatValue();
                    k += ProtoSizes.computeTagSize(i) + 4;
                }

                break;

            case 6: // '\006'
                for(int i2 = 0; i2 < vector.size(); i2++)
                {
                    UnknownField unknownfield = (UnknownField)vector.elementAt(i2);
                    k += unknownfield == null ? 0 : ProtoSizes.computeTagSize(i) + ProtoSizes.computeVarintSize(unknownfield.getLength()) + unknownfield.getLength();
                }

                break;

            case 7: // '\007'
                for(int j2 = 0; j2 < vector.size(); j2++)
                {
                    boolean flag = ((Boolean)vector.elementAt(j2)).booleanValue();
                    k += computeBoolSize(i, flag);
                }

                break;

            case 8: // '\b'
                for(int k2 = 0; k2 < vector.size(); k2++)
                {
                    Message2 message = (Message2)vector.elementAt(k2);
                    k += computeLengthDelimitedSize(i, message.getSerializedSize());
                }

                break;

            default:
                throw new IllegalArgumentException((new StringBuffer("The data type was not found, the id used was ")).append(j).toString());
            }
        return k;
    }

    public Sprite back;
    public Sprite middle;
    public Sprite front;
    public Sprite extraTop;
    public Sprite extraBottom;
    public boolean showMiddle;
    public boolean hideExtras;
}
