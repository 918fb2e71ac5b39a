/*
 * Recursively walks a view tree and sets one packed text color on its text-bearing children,
 * skipping any child whose tag string is "no_font". A skipped ViewGroup also shields its whole
 * subtree from the color.
 */
package com.renvibex.utils.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class AndroidTextColor {
    
    public static void setColorToAllTexts(int textColor, ViewGroup viewTree) {
        // Only direct children are visited in this loop; deeper levels are reached through the
        // recursive call on nested ViewGroups, and the tag of the root viewTree itself is never
        // checked.
        for (int i = 0; i < viewTree.getChildCount(); ++i) {
            View child = viewTree.getChildAt(i);
            if (child instanceof TextView) {
            	
            	if(canChangeFont(child))
            		((TextView)child).setTextColor(textColor); 
            	                 
            } else if (child instanceof Button) {
            	
            	if(canChangeFont(child))
            		((Button)child).setTextColor(textColor);                
            	
            } else if (child instanceof EditText) {
            	
            	if(canChangeFont(child))
            		((EditText)child).setTextColor(textColor);
            	
            } else if (child instanceof CheckBox) {
            	
            	if(canChangeFont(child))
            		((CheckBox)child).setTextColor(textColor);                
            	
            } else if (child instanceof ViewGroup) {
            	
            	if(canChangeFont(child))
            		setColorToAllTexts(textColor, (ViewGroup)child);                
            	
            }
        }
    }
    
    /**
     * Returns true for untagged views and for any tag whose toString differs from "no_font"; the
     * comparison is exact and case-sensitive.
     */
    public static boolean canChangeFont(View view) {
    	
    	if(view.getTag() == null) return true;
    	
    	String s = view.getTag().toString();
    	
    	if (s.equals("no_font"))
    		return false;
    	
    	return true;
    }
}
