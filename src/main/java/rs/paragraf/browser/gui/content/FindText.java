/*
 * Parts of the find window (FindText.fxml). LabeledEditableComboBox is a label beside an editable
 * combo box of searched texts; FXML sets its label text ("labelText") and whether the texts
 * searched in it are saved to the history ("saveable", true unless set). A key handler on the combo
 * sees each Enter once.
 */
package rs.paragraf.browser.gui.content;

import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class FindText {

    public static class LabeledEditableComboBox extends HBox {

        private final Label label = new Label();
        private final ComboBox<String> comboBox = new ComboBox<String>();
        private boolean saveable = true;

        public LabeledEditableComboBox() {
            super(8);
            setAlignment(Pos.CENTER_LEFT);
            comboBox.setEditable(true);
            // An editable ComboBox hands each key on to its editor, so a key handler on the combo
            // gets Enter twice (the editor's copy, then its own); only the combo's own goes on.
            comboBox.getEditor().addEventHandler(KeyEvent.KEY_RELEASED, event -> {
                if (event.getCode() == KeyCode.ENTER) {
                    event.consume();
                }
            });
            comboBox.setMaxWidth(Double.MAX_VALUE);
            HBox.setHgrow(comboBox, Priority.ALWAYS);
            getChildren().addAll(label, comboBox);
        }

        public ComboBox<String> getComboBox() {
            return comboBox;
        }

        /** The text typed in (or chosen into) the combo's editor. */
        public String getText() {
            return comboBox.getEditor().getText();
        }

        public ObservableList<String> getItems() {
            return comboBox.getItems();
        }

        /** Adds the text unless the list already holds it. */
        public void addItem(String item) {
            if (!comboBox.getItems().contains(item)) {
                comboBox.getItems().add(item);
            }
        }

        public boolean isSaveable() {
            return saveable;
        }

        public void setSaveable(boolean saveable) {
            this.saveable = saveable;
        }

        public String getLabelText() {
            return label.getText();
        }

        public void setLabelText(String text) {
            label.setText(text);
        }
    }
}
