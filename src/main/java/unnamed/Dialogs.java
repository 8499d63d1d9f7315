/*
 * The find window's modal questions and messages: confirmProperty asks a yes/no question ("Da",
 * "Ne") and answers true on yes; showMessage shows a text with a detail below it and answers true
 * when it was closed with "U redu". Both wait for the answer, on the JavaFX thread.
 */
package unnamed;

import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;

public class Dialogs {

    public static boolean confirmProperty(String text) {
        ButtonType yes = new ButtonType("Da", ButtonData.YES);
        ButtonType no = new ButtonType("Ne", ButtonData.NO);
        Alert alert = new Alert(AlertType.CONFIRMATION, text, yes, no);
        alert.setTitle(PacketInfo.appTitle);
        alert.setHeaderText(null);
        return alert.showAndWait().orElse(no) == yes;
    }

    public static boolean showMessage(String text, String detail) {
        ButtonType ok = new ButtonType("U redu", ButtonData.OK_DONE);
        Alert alert = new Alert(AlertType.INFORMATION, detail, ok);
        alert.setTitle(PacketInfo.appTitle);
        alert.setHeaderText(text);
        Optional<ButtonType> answer = alert.showAndWait();
        return answer.isPresent() && answer.get() == ok;
    }
}
