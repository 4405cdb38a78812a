package de.mideno.cs.sc.cavis;

import java.awt.TextArea;

/**
* This helper class is used by the class CompilePanel.
* <P>
* A CompileText "object" consists of one text area,
* some text parts before and after the text area, and a text which
* can't change, but will be inserted instead of the "real" text of the
* text area.
*/

class CompileText { 
    TextArea textArea;
    // Is the "textArea" editable?
    boolean editable;       
    String startText;
    String replaceText;
    String endText;
    
    /** 
     *The data-members of the class will be set:
     *@param editable Set to true for enabling the editing of the textarea.
     *@param startText This is an unremovable part of the class, 
     * that comes before the textarea.
     *@param text initial content of TextArea
     *@param replaceText This is an unmodifyable part of the class, that will be 
     * inserted when the toString()-method is beeing called.
     *@param endText This is an unremovable part of the class, 
     * that comes after the textarea.
     */
    CompileText(TextArea textArea, boolean editable, String startText,
        String text, String replaceText, String endText){
      	this.textArea = textArea;
      	this.editable = editable;
      	// The editable flag is applied to the area here, so the caller does not have to set it.
      	textArea.setEditable(editable);
      	
      	// Null start and end texts become empty strings, so toString never prints "null" for them.
      	// replaceText may stay null, which means the area's own text is used.
      	if (startText != null)
            this.startText = startText; 
        else
            this.startText = "";
            
        this.replaceText = replaceText;
            
      	if (endText != null)
            this.endText = endText;
        else
            this.endText = "";
            
        textArea.setText(text);
    }
    
    /** 
    * Generate class code
    */
    public String toString() {
      // Editable parts always give what the user typed. Read-only parts give replaceText when it
      // is set, so the text on screen can differ from the text that is compiled.
      String result;
        
      // if the textArea is not editable, return the replacement-text (not the 'real text')
      if (editable || replaceText == null)
          result = startText + textArea.getText() + endText;
      else
          result = startText + replaceText + endText;
      
      return result;
    }
}
