/*
 * Builds a one-tab form holding a gender field, numeric day, month and year fields and a button,
 * and routes each key to the soft-key menu, focus movement, the list panel or the focused field.
 * The gender field is never typed into; handleKey swaps its text between two fixed values.
 */
package unnamed;

public class FortuneScreen extends BaseScreen {
    
    
    public TextEntryField dayField;
    
    public TextEntryField monthField;
    
    public TextEntryField yearField;
    
    public TextEntryField genderField;
    
    public FortuneScreen()
    {
        String title = "Tử vi";
        // The same title is passed to setItemAction below, so every row lands in this one tab.
        addTab(title);
        final Menu mainMenu = new Menu();
        String label = "Xem";
        mainMenu.add(new MenuItem2(10002, label));
        label = "Đóng";
        mainMenu.add(new MenuItem2(9999, label));
        softKeys.setMenu(mainMenu);        
        softKeys.setRightCommand(new Command2(10006,
                         "Xóa"));
        label = "Ngày";
        dayField = new TextEntryField(label, "");
        label = "Tháng";
        monthField = new TextEntryField(label, "");
        label = "Năm";
        yearField = new TextEntryField(label, "");
        label = "Giới tính";
        genderField = new TextEntryField(label, "Nam");
       
        // Only the date fields are numeric; the gender field keeps its default mode because its
        // text is swapped, not typed.
        this.dayField.inputMode = InputMode.NUMERIC;
        this.monthField.inputMode = InputMode.NUMERIC;
        this.yearField.inputMode = InputMode.NUMERIC;

        dayField.width = dalnerel.controller.ClientController.screenWidth - 20;
        monthField.width = dalnerel.controller.ClientController.screenWidth - 20;
        yearField.width = dalnerel.controller.ClientController.screenWidth - 20;
        genderField.width = dalnerel.controller.ClientController.screenWidth - 20;
        
        genderField.offset = 40;
        dayField.offset = 40;
        monthField.offset = 40;
        yearField.offset = 40;
                
        final TextButton okButton = new TextButton("Xem");
        setItemAction(title, genderField);
        setItemAction(title, dayField);
        setItemAction(title, monthField);
        setItemAction(title, yearField);
        setItemAction(title, okButton);
    }

    
    public void onKeyCode(int keyCode)
    {
        super.onKeyCode(keyCode);
    }


    /**
     * While the menu is open, every key goes to the soft keys. Keys -1, -2 and -16 reach the text
     * branch below only when the list panel declines them.
     */
    public boolean handleKey(int keyCode)
    {
        if (softKeys.isMenuOpen()) {/*Handle Menu/Softkeys*/
            return softKeys.handleKey(keyCode);
        }     
        
        if (keyCode == -32 || keyCode == -64) {
            return softKeys.handleKey(keyCode);
        }

         if (keyCode == -4) {
            this.moveUp();
            return true;
        } else if (keyCode == -8) {
            this.moveDown();
            return true;
        } else if ((keyCode == -1 ||
                 keyCode == -2 || 
                 keyCode == -16) &&
                 ((ListPanel)tabs.elementAt(currentTab)).handleKey(keyCode)) {
            //handled inside the current list panel
            return true;
        }
        else if (((ListPanel)tabs.
                      elementAt(currentTab)).content.getFocusedWidget() instanceof TextEntryField) {
                TextEntryField textEntry =
                     (TextEntryField)((ListPanel)tabs.
                                          elementAt(currentTab)).content.getFocusedWidget();
                if (textEntry == genderField) {
                     // any key toggles the gender between the two values
                     String gender = genderField.getText();
                     genderField.clear();
                    // Any text other than exactly "Nam" turns into "Nam".
                    if (gender.equals("Nam")) {
                        genderField.append2("Nữ");
                    } else { 
                        genderField.append2("Nam");
                    } 
                     
                } else {
                    // Day, month and year fields take the key as ordinary input.
                    textEntry.handleKey
                    (keyCode);

                }
            
            return true;
        } 

        // A key goes unhandled only when no text field has focus.
        return false;
        
    }

}
