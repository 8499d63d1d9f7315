/*
 * SKELETON: FindText (to be completed).
 */
package rs.paragraf.browser.gui.content;

import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;

public class FindText {
    public static class LabeledEditableComboBox extends HBox {
        private final ComboBox<String> comboBox = new ComboBox<>();
        public ComboBox<String> getComboBox() { return comboBox; }
        public String getText() { return comboBox.getEditor().getText(); }
        public ObservableList<String> getItems() { return comboBox.getItems(); }
        public void addItem(String item) { if (!comboBox.getItems().contains(item)) comboBox.getItems().add(item); }
        public boolean isSaveable() { return true; }
    }
}
