/*
 * Images of the welcome screen's buttons: a button shows its normal image as its graphic and the
 * second image while the pointer is over it. Paths are relative to Files/application/.
 */
package unnamed;

import java.io.File;

import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ButtonImages {

    public static void setImages(Button button, String normal, String over) {
        Image normalImage = new Image(new File("Files/application/" + normal).toURI().toString());
        Image overImage = new Image(new File("Files/application/" + over).toURI().toString());
        ImageView view = new ImageView(normalImage);
        button.setGraphic(view);
        button.setOnMouseEntered(event -> view.setImage(overImage));
        button.setOnMouseExited(event -> view.setImage(normalImage));
    }
}
