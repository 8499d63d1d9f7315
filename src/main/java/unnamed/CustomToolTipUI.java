/*
 * The tooltip look of the desktop program, one shared instance installed through UIManager's
 * ToolTipUI. A tooltip wider than the maximum width is wrapped to it (HTML text) or cut to it.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.basic.BasicToolTipUI;
import javax.swing.text.View;

public class CustomToolTipUI extends BasicToolTipUI {

    private static final CustomToolTipUI instance = new CustomToolTipUI();

    private int maxWidth = Integer.MAX_VALUE;

    public static ComponentUI createUI(JComponent c) {
        return instance;
    }

    public static ComponentUI getInstance() {
        return instance;
    }

    public void setMaxWidth(int width) {
        maxWidth = width;
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension size = super.getPreferredSize(c);
        if (size.width <= maxWidth) {
            return size;
        }
        View view = (View) c.getClientProperty(BasicHTML.propertyKey);
        if (view == null) {
            return new Dimension(maxWidth, size.height);
        }
        // BasicToolTipUI paints the text 6 pixels narrower than the tooltip inside its insets
        Insets insets = c.getInsets();
        view.setSize(maxWidth - insets.left - insets.right - 6, 0);
        return new Dimension(maxWidth, (int) view.getPreferredSpan(View.Y_AXIS) + insets.top + insets.bottom);
    }
}
