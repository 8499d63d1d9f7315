/*
 * SKELETON: ButtonImages (to be completed).
 */
package unnamed;

import javafx.scene.control.Button;

public class ButtonImages  {
    public static void setImages(Button button, String normal, String over) {}
}
