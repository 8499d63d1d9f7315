/*
 * Opens one document in its own window: a WebView under a print menu and a header note. The
 * constructor drops any #fragment from the document path and indexes the file. It then loads
 * either a converted Cyrillic copy or the resolved document URL. Ctrl+F and Ctrl+T open the find
 * dialog, and Ctrl+C goes to ClipboardCopy.copySelection. The static findOpen flag is shared by
 * all windows, so only one find dialog exists at a time; it is set when the dialog opens and
 * cleared when the dialog is hidden.
 */
package unnamed;

import com.zesium.paragraph.browser.util.CyrEncoder;

import java.io.File;
import java.io.IOException;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.web.WebView;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import rs.paragraf.browser.gui.ParagrafLex;

public final class DocumentWindow extends Stage {
	/**
	 * Holds the document path without its fragment.
	 */
	String pageUrl = null;
	FindBar findController;
	
	/**
	 * Static, so one open find dialog blocks opening another from any window.
	 */
	public static boolean findOpen = false;
	
	public DocumentWindow(final LexDocument document){

        pageUrl = document.getPath();
        // The > 0 test keeps a # at index 0. For example, docs/a.htm#cl5 becomes docs/a.htm.
        if (pageUrl.lastIndexOf('#')>0){
        	pageUrl = pageUrl.substring(0,pageUrl.lastIndexOf('#'));
        }
		/* Creating WebView */
		final WebView webview = new WebView();
        try {
        	FileIndex.indexFile(pageUrl);
        	/* Determine reference to open document */
        	String pathToLoad = "";
			/* Cyrillic documents are converted before loading */
			if((document.getFormat().getFlags() & FormatFlags.getInstance().cyrillic) > 0){
				pathToLoad = "file:///";
				pathToLoad += CyrEncoder.encode(new File(pageUrl), new File(pageUrl).getParent() + "/cyr.htm").getCanonicalPath();
			} else {
				pathToLoad = IconLoader.resolveUrl(document.getUrl());
			}
			// If an IOException is thrown before this line, it is only printed and the window
			// still opens with an empty view.
			webview.getEngine().load(pathToLoad);
        } catch (IOException e) { e.printStackTrace(); }

        final KeyCombination keyCombinationCtrlF = new KeyCodeCombination(KeyCode.F, KeyCombination.CONTROL_DOWN);
        final KeyCombination keyCombinationCtrlT = new KeyCodeCombination(KeyCode.T, KeyCombination.CONTROL_DOWN);
        final KeyCombination keyCtrlC = new KeyCodeCombination(KeyCode.C, KeyCombination.CONTROL_DOWN);
        // The filter is on the WebView, so the shortcuts work only while the view has focus; it runs
        // before the view's own copy, which Ctrl+C consumes so the copy made here stays.
        webview.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
        	  public void handle(KeyEvent ke) {
        	    if (keyCombinationCtrlF.match(ke) || keyCombinationCtrlT.match(ke)){
        	    	showFindDialog(webview);
        	    }else if(keyCtrlC.match(ke)){
      				ClipboardCopy.copySelection(webview.getEngine());
      				ke.consume();
        	    } 
        	  }
        });
        
        WebViewSetup.configure(webview);
			
        VBox root = new VBox();        
	      Text headerNote = new Text(ParagrafLex.properties.getProperty("cyr.encoder.header.plaintext"));
	      headerNote.setFont(Font.font ("Verdana", FontWeight.BOLD, FontPosture.ITALIC, 10));                        
        root.getChildren().addAll(createMenuBar(),headerNote,webview);
        
        // Lets the WebView take all extra height below the menu bar and header note.
        VBox.setVgrow(webview, Priority.ALWAYS);
        
        setScene(new Scene(root));
	}

	private MenuBar createMenuBar(){
		MenuBar menuBar = new javafx.scene.control.MenuBar();
		Menu menu = new Menu("Štampa");
		MenuItem print = new MenuItem("Izabrani dokument");
		print.setOnAction(e->PrintService.printDocument("Files/application/conf/fx/fxml/PrintDocumentCyrillic.fxml"));
		menu.getItems().add(print);
		menuBar.getMenus().add(menu);
		return menuBar;
	}	
	
	public void showFindDialog(WebView webview) {
		// While a dialog is open, further requests only print a message.
		if (findOpen) {
			System.out.println("Find dijalog je vec otvoren!");
			return;		
		}
		findOpen = true;
		
		try{
			FXMLLoader loader = new FXMLLoader(DocumentWindow.this.getClass().getResource("/rs/paragraf/browser/gui/fxml/FindText.fxml"));
			BorderPane root = loader.load();
			findController = loader.getController();
            findController.attachWebEngine(webview.getEngine(),false);
            Scene scene = new Scene(root);
            
            Stage findDialog = new Stage();

            if (findDialog.isShowing()) { 
            	return;
            } else {
            	// Owning the dialog by the document window keeps it tied to that window.
            	findDialog.initOwner(webview.getScene().getWindow());
            	findDialog.initModality(Modality.NONE);
                findDialog.setScene(scene);
                findDialog.initStyle(StageStyle.UTILITY);
                findDialog.setTitle("Pravna Baza - Traženje u tekstu aktivnog dokumenta");
                findDialog.setResizable(false);
                findDialog.show();
                
                /* Closing the window (X button or Zatvori) allows the dialog to be opened again. */
                findDialog.setOnHidden(new EventHandler<WindowEvent>() {
                	public void resetFindOpen(){
            			findOpen = false;
                	}
                	 
    				@Override
    				public void handle(WindowEvent event) {
    					resetFindOpen();
    				}
    			});
            }
		}catch(Exception e){
			e.printStackTrace();
			// No dialog is open after a failure, so the next request may open one.
			findOpen = false;
		}		
	}
}
