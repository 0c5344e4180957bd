// Stand-in for PromptDialog's PromptButtonListener (me.leefeng.promptlibrary), which no registry
// serves.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    /** Called when the button is tapped; the dialog that showed it has been closed. */
    void onClick(PromptButton button);
}
