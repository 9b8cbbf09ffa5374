/*
 * A circular menu that places MenuButtons around a wheel, using MathUtil values for positions and
 * angles. layout puts the resting button at (0, startOffset) and derives each following button
 * from the one before by a fixed step rotation held in cosStep and sinStep. Key presses move
 * selectedIndex2 and start a spin, and update changes the angle in velocity. While spinning, paint
 * rebuilds the positions from velocity and stops once the selected button's y reaches startOffset,
 * then that button becomes the resting one. update also calls layout repeatedly, easing the
 * resting button out from the centre.
 */
package unnamed;

public final class SpinWheel extends ScrollMenu {

    private int speed = 0;
    private int radius;
    private int[] xPositions;
    private int[] yPositions;
    private int rotation;
    private int velocity;
    private int[] offsets;
    private boolean spinning = false;
    private int startOffset;
    private int restIndex = 0;
    // 0: góc quay tăng, 1: góc quay giảm
    private int spinDirection = 0;
    private int spinCount = 0;
    private int selectedIndex2 = 0;
    private MenuButton items2[];
    private int timer = 300;    
    private int speedFactor = 1;
    private int inertia = 0;    
    private int randomRange = 0;
    private int baseAngle = MathUtil.fixed(360);    

    public final int getSelectedIndex() {
        // Returns the chosen button's value, not its position in the array.
        return (items2[selectedIndex2]).value;
    }

    public SpinWheel() {        
    }

    public SpinWheel(int radius, MenuButton[] buttons) {        
        // The inherited menu is hidden and given only a close command, id 9999.
        menu.visible = false;
        menu.setRightCommand(new Command2(9999, "Đóng"));        
        speed = 36;         
        // The radius argument is not used; the wheel radius is always 36.
        this.radius = 36;        
        items2 = buttons;        
        int n = buttons.length;        
        xPositions = new int[n];
        yPositions = new int[n];
        offsets = new int[n];        
        // startOffset is still 0, so every button starts at the centre until update moves them
        // outward.
        layout(startOffset);        
        // 8000 over 1000, so inertia works out to 8 per elapsed millisecond.
        randomRange = MathUtil.div(MathUtil.fixed(8000), MathUtil.fixed(1000));        
    }    

    public final void selectNext() {
        // spinCount counts presses since the last stop; from the second press on, the spin runs at
        // double speed. paint sets it back to 0 when the spin stops.
        spinCount++;
        if (spinCount >= 2) {
            speedFactor = 2;
        } else {
            speedFactor = 1;
        }
        spinning = true;
        spinDirection = 0;
        // Moves one index down, wrapping from 0 to the last button; selectPrevious moves up the
        // same way.
        selectedIndex2--;
      
        if (selectedIndex2 < 0) {
            selectedIndex2 = xPositions.length - 1;
        }
    }

    public final void selectPrevious() {
        spinCount++;
        if (spinCount >= 2) {
            speedFactor = 2;
        } else {
            speedFactor = 1;
        }
        spinning = true;
        spinDirection = 1;        
        selectedIndex2++;
        if (selectedIndex2 > xPositions.length - 1) {
            selectedIndex2 = 0;
        }
    }

    public final void refresh() {
        // Stops any spin and restarts the outward easing from speed 36 and offset 0.
        spinning = false;        
        speed = radius;
        startOffset = 0;
    }

    // tính lại vị trí các nút quanh bánh xe
    private void layout(int offset) {
        // tìm góc giữa hai nút liền nhau
        rotation = MathUtil.div(baseAngle, MathUtil.fixed(items2.length));
        // vị trí của nút đang ở chỗ nghỉ
        xPositions[restIndex] = MathUtil.fixed(0);
        yPositions[restIndex] = MathUtil.fixed(offset);
        sinStep = 0;
        cosStep = 0;
        // Whole degrees; 6 buttons give 60.
        int rot = MathUtil.toInt(rotation);
        for (int i = 1; i < offsets.length; i++) {
            // offsets[0] stays 0, so 6 buttons give 0, 60, 120, 180, 240, 300.
            offsets[i] = (offsets[i - 1] + rot);            
        }
        
        // In every case cosStep holds the sine of the step angle and sinStep its cosine. The
        // common angles use fixed approximations, e.g. 0.86 and 0.5 for 60°.
        switch (rot) {
            case 45:
                cosStep = MathUtil.sin(rotation);
                sinStep = MathUtil.cos(rotation);
                break;
            case 60:
                cosStep = MathUtil.parseFixed("0.86");
                sinStep = MathUtil.parseFixed("0.5");
                break;
            case 72:
                cosStep = MathUtil.parseFixed("0.95");
                sinStep = MathUtil.parseFixed("0.3");
                break;
            case 90:
                cosStep = MathUtil.fixed(1);
                sinStep = MathUtil.fixed(0);
                break;
            case 120:
                cosStep = MathUtil.parseFixed("0.86");
                sinStep = MathUtil.parseFixed("-0.5");
                break;
            case 180:
                cosStep = MathUtil.fixed(0);
                sinStep = MathUtil.fixed(-1);
                break;
            default:
                cosStep = MathUtil.sin(rotation);
                sinStep = MathUtil.cos(rotation);
                break;
        }      
    
        // Buttons after the resting one are each derived from the button before them.
        for (int i = restIndex + 1; i < items2.length; i++) {
            int x = MathUtil.add(MathUtil.mul(xPositions[i - 1], sinStep), MathUtil.mul(yPositions[i - 1], cosStep));
            int y = MathUtil.sub(MathUtil.mul(xPositions[i - 1], cosStep), MathUtil.mul(yPositions[i - 1], sinStep));                
            xPositions[i] = x;
            yPositions[i] = y;
        }
        // Buttons before the resting one continue around the circle: index 0 comes from the last
        // button, and the rest follow in order.
        for (int i = 0; i < restIndex; i++) {
            if (i == 0) {
                int x = MathUtil.add(MathUtil.mul(xPositions[items2.length - 1], sinStep), MathUtil.mul(yPositions[items2.length - 1], cosStep));
                int y = MathUtil.sub(MathUtil.mul(xPositions[items2.length - 1], cosStep), MathUtil.mul(yPositions[items2.length - 1], sinStep));
                xPositions[i] = x;
                yPositions[i] = y;
            } else {                
                int x = MathUtil.add(MathUtil.mul(xPositions[i - 1], sinStep), MathUtil.mul(yPositions[i - 1], cosStep));
                int y = MathUtil.sub(MathUtil.mul(xPositions[i - 1], cosStep), MathUtil.mul(yPositions[i - 1], sinStep));
                xPositions[i] = x;
                yPositions[i] = y;
            }
        }
      
    }
    private int cosStep, sinStep;
    
    public final void paint(CanvasGraphics g, int x, int y) {        
        if (spinning) {
            // vị trí nút nghỉ theo góc quay hiện tại
            int distX = MathUtil.mul(MathUtil.fixed(radius), MathUtil.sin(velocity));
            int distY = MathUtil.mul(MathUtil.fixed(radius), MathUtil.cos(velocity));
            xPositions[restIndex] = distX;
            yPositions[restIndex] = distY;
            for (int i = restIndex + 1; i < items2.length; i++) {
                int x1 = MathUtil.add(MathUtil.mul(xPositions[i - 1], sinStep), MathUtil.mul(yPositions[i - 1], cosStep));
                int y1 = MathUtil.sub(MathUtil.mul(xPositions[i - 1], cosStep), MathUtil.mul(yPositions[i - 1], sinStep));                                
                xPositions[i] = x1;
                yPositions[i] = y1;
            }
            int tmpX = 0;
            for (int i = 0; i < restIndex; i++) {
                if (i == 0) {
                     tmpX = MathUtil.add(MathUtil.mul(xPositions[items2.length - 1], sinStep), MathUtil.mul(yPositions[items2.length - 1], cosStep));
                     int tmpY = MathUtil.sub(MathUtil.mul(xPositions[items2.length - 1], cosStep), MathUtil.mul(yPositions[items2.length - 1], sinStep));
                    xPositions[i] = tmpX;
                    yPositions[i] = tmpY;
                } else {
                    tmpX = MathUtil.add(MathUtil.mul(xPositions[i - 1], sinStep), MathUtil.mul(yPositions[i - 1], cosStep));
                    int tmpY = MathUtil.sub(MathUtil.mul(xPositions[i - 1], cosStep), MathUtil.mul(yPositions[i - 1], sinStep));                    
                    xPositions[i] = tmpX;
                    yPositions[i] = tmpY;
                }
            }
            // dừng quay khi nút được chọn về tới vị trí nghỉ
            if (y - MathUtil.toInt(yPositions[selectedIndex2]) == y - startOffset) {                 
                spinning = false;
                // The selected button becomes the new resting button, so later layouts and idle
                // paints start from it.
                restIndex = selectedIndex2;
                spinCount = 0;
            }
            //ve cac nut
            int j = 0;
            while(j < this.items2.length) {   
                if (j == selectedIndex2) {
                     // Positions are subtracted from the centre, so a positive y is drawn above
                     // it.
                     this.items2[j].draw(g, x - MathUtil.toInt(this.xPositions[j]), y - MathUtil.toInt(this.yPositions[j]), true);
                }
                else {
                    this.items2[j].draw(g, x - MathUtil.toInt(this.xPositions[j]), y - MathUtil.toInt(this.yPositions[j]), false);
                }
                j++;
            }
        } 
        else {     
            // When idle, velocity is rebuilt from the resting button's x over the radius and
            // passed through MathUtil.wrap, so the next spin starts from a value tied to where the
            // wheel stands.
            velocity = MathUtil.wrap(MathUtil.div((MathUtil.fixed(x) - xPositions[restIndex]) - MathUtil.fixed(x), MathUtil.fixed(radius)));            
            for (int i = 0; i < items2.length; i++) {
                if (i == restIndex) {
                    items2[i].draw(g, x - MathUtil.toInt(xPositions[i]), y - MathUtil.toInt(yPositions[i]), true);
                } else {
                    items2[i].draw(g, x - MathUtil.toInt(xPositions[i]), y - MathUtil.toInt(yPositions[i]), false);
                }
            }
        }        
        int the_translateX = 0;
        int the_translateY = 0;
        // The current translation is undone so the menu is painted in screen coordinates, then put
        // back.
        if (g.getTranslateX() != 0 || g.getTranslateY() != 0) {
            the_translateX = g.getTranslateX();
            the_translateY = g.getTranslateY();
        }        
        g.translate(-the_translateX, -the_translateY);
        menu.paint(g);
        g.translate(the_translateX, the_translateY);
    }

    public final void update(int elapsedTime) {
        // The angle change scales with elapsedTime; during a spin it is doubled by speedFactor
        // after the first press.
        inertia = MathUtil.toInt(MathUtil.mul(MathUtil.fixed(elapsedTime), randomRange));
        if (spinning) {
            if (spinDirection == 0) {
                velocity = velocity + inertia * speedFactor;
            } else {
                velocity = velocity - inertia * speedFactor;
            }
        }
        timer += elapsedTime;
        // timer is never reset, so once it passes 300, layout runs on every call. speed halves 36,
        // 18, 9, 4, 2, 1, 0, which moves startOffset to 18, 27, 31, 33, 34 and then leaves it
        // there.
        if (timer > 300) {
            speed = speed / 2;
            startOffset = startOffset + speed;
            layout(startOffset);
        }
    }

    public final boolean handleKey(int keyCode) {
        switch (keyCode) {
            // Key codes -8 and -4 spin the wheel; every other key goes to the menu.
            case -8:
                selectNext();                
                return true;
            case -4:
                selectPrevious();                                
                return true;
            default:
                boolean cmd = menu.handleKey(keyCode);
                return cmd;
        }
    }
}
