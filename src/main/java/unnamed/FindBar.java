/*
 * Runs in-page text search for a find bar over a JavaFX WebEngine. attachWebEngine must run first:
 * it stores the engine, saves the current history entry's searched texts, wires key, focus, mouse
 * and checkbox handlers, and fills the combo from stored history. Forward searches go through
 * findText, which queues its work on the FX thread, saves the query and calls window.find via
 * executeFind; on a miss it offers to continue in the next file of the document's path list or to
 * restart. Backward searches call executeFindBack directly, and both script builders read the
 * option fields on every call.
 */
package unnamed;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.web.WebEngine;
import javafx.stage.Stage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.ParagrafLex;
import rs.paragraf.browser.gui.content.FindText.LabeledEditableComboBox;

public class FindBar implements Refreshable{
	
	private static final Logger log = LogManager.getLogger(FindBar.class);
	
	@FXML private BorderPane findBorderPane;
    @FXML private Pane findPane;
	@FXML private LabeledEditableComboBox textToFindCombo;
	@FXML private HBox searchHbox;
    @FXML private CheckBox wholeWordCheckBox;
    @FXML private CheckBox caseSensitiveCheckBox;
    @FXML private Button findForwardButton;
    @FXML private Button findBackButton;
    @FXML private Button fromBeginButton;
    @FXML private Button quitButton;
    
    /**
     * Null until attachWebEngine or setWebEngine runs; executeFind, executeFindBack and
     * clearSelection all dereference it.
     */
    WebEngine webEngine = null;
    
    boolean caseSensitive = false;
    /**
     * Not changed anywhere in this class, so window.find is called without wrapping and the end of
     * the page is handled by findText's prompts instead.
     */
    boolean wrapAround = false;
    boolean wholeWord = false;
    /**
     * While true, the next forward search scrolls to the top and collapses the selection first;
     * attachWebEngine sets it and findText's queued work clears it.
     */
    boolean firstSearch = true;
    boolean latin = true;
    
    /**
     * Trimmed query, padded with one space on each side when wholeWord was on at the time it was
     * set; null until setSearchText gets a non-null value.
     */
    private String currentSearch = null;
    private String lastFailedSearch = null;

    /**
     * Direction of the last button used; Enter in the combo repeats it and updateDefaultButtons
     * mirrors it on the buttons.
     */
    private boolean searchForward = true;
    
    public void attachWebEngine(WebEngine webEng, boolean isLatin) {
    	webEngine = webEng;
    	firstSearch = true;
    	latin = isLatin;

    	Vector<String> searchedTexts;
        // Saves the current history entry's searched texts under history type 7, from last to
        // first, skipping empty strings; a failure is only logged and the connection is closed
        // either way.
        if ((searchedTexts = ParagrafLex.app.navigationController.history.current().searchedTexts) != null && searchedTexts.size()>0) {
        	DatabaseConnection db = new DatabaseConnection();
        	try {
				for(int i=searchedTexts.size()-1; i>=0; i--) {
					if(!"".equals(searchedTexts.elementAt(i)))
						db.saveHistory(7, searchedTexts.elementAt(i));	
				}
            } catch (Exception ex) {
                log.warn(ex);
            } finally {
                db.close();
            }

    	}
        
		// Enter in the combo reads its text and repeats the last direction, starting from the top
		// if no forward search has run since attach.
		textToFindCombo.getComboBox().setOnKeyReleased(new EventHandler<KeyEvent>(){

			@Override
			public void handle(KeyEvent event) {
				if (event.getCode()==KeyCode.ENTER){
			        System.out.println("ENTER is pressed");
			        FindBar.this.setSearchText(textToFindCombo.getText());
					if(searchForward){
						if(firstSearch)
							findText(true);
						else findText(false);
					}
					else findBackward();
				}
			}
		});
		
		// Stores the selection in the static BrowserState.selectedSearch so loadSearchHistory can
		// reselect it when the bar is filled again.
		textToFindCombo.getComboBox().getSelectionModel().selectedItemProperty().addListener(
                (obs, oldV, newV) -> {
                    BrowserState.selectedSearch = newV;
                }
                );
		
        
        // While the combo has focus neither button is default, so Enter reaches only the key
        // handler; on focus loss the default button again matches searchForward.
        textToFindCombo.getComboBox().focusedProperty().addListener(
                (obs, oldV, newV) -> {
                    if(!newV){
                    	updateDefaultButtons();
                    }
                    else{
                    	findForwardButton.setDefaultButton(false);
                        findBackButton.setDefaultButton(false);
                    }
                } );
        
        
        // A click on the bare pane moves focus to it, which takes focus from the combo and so
        // restores the default buttons.
        findBorderPane.addEventFilter(MouseEvent.MOUSE_RELEASED, (event) -> {
                if( event.getTarget().equals(findPane) ) {
                    findPane.requestFocus();
                }
            });
        
		// Only the flag changes here; a new wholeWord value pads the query only at the next
		// setSearchText call.
		wholeWordCheckBox.setOnAction((event) -> {
		    boolean selected = this.wholeWordCheckBox.isSelected();
		    log.debug("wholeWord checkbox action set to " + selected);
		    wholeWord = selected;
		});
        caseSensitiveCheckBox.setOnAction((event) -> {
		    boolean selected = this.caseSensitiveCheckBox.isSelected();
		    log.debug("caseSensitive checkbox action set to " + selected);
		    caseSensitive = selected;
		});
        
        loadSearchHistory();
    }
    
    
    /**
     * Forward button: takes the combo text, fixes the direction to forward and searches from the
     * top on the first search.
     */
    @FXML
	void onFindForwardAction(ActionEvent event) {
        setSearchText(textToFindCombo.getText());
        searchForward = true;
        
        updateDefaultButtons();
        
        if(firstSearch){
            findText(true);
        }
        else findText(false);

	}
	
	private void updateDefaultButtons() {
        findForwardButton.setDefaultButton(searchForward);
        findBackButton.setDefaultButton(!searchForward);
	}


	/**
	 * The parameter shadows the field: the field is cleared inside the queued work, but the
	 * parameter alone decides whether the page is reset to the top.
	 */
	private void findText(boolean firstSearch) {
		
		
		// All of the work, including prompts and history saving, runs later on the FX thread, so
		// callers return before any result is known.
		Platform.runLater(() -> {
            
            this.firstSearch = false;
            
		// Non-latin mode transliterates the raw query and does not use the normalized one.
		String search = TextNormalizer.normalize(getSearchText());
		if(!latin)
			search = TextNormalizer.transliterate(getSearchText());
		
		// Saved wrapped in quotes so loadSearchHistory adds it back as one entry rather than
		// splitting it into words.
		DatabaseConnection dbGUIHistory = new DatabaseConnection();
		try {
			if (!search.isEmpty()) {
				if(textToFindCombo.isSaveable())
					dbGUIHistory.saveHistory(7, "\""+search+"\"");
			}
		} catch (Exception ex) {
			log.warn(ex);
		} finally {
		    dbGUIHistory.close();
		}

		// A miss starts the continuation logic below; a hit stores the query in lastFailedSearch.
		if (!executeFind(search,firstSearch))
		{
			DatabaseConnection db = new DatabaseConnection();
			try{
				ResultSet rs;
					
					// Documents of kind 1001000 read their path list through queryPathsByKind, all
					// others through queryPaths.
					if(ParagrafLex.app.contentController.getDocument().getKind()==1001000){
						rs = db.queryPathsByKind(ParagrafLex.app.contentController.getDocument().getPath());
					}
					else
						rs = db.queryPaths(ParagrafLex.app.contentController.getDocument().getPath());
					
					ArrayList<String> paths = new ArrayList<String>();
					
					while(rs.next()) {
						paths.add(rs.getString("Path"));
					}
					
					// Look for the file that follows the one currently shown
					if(paths.size()>0 && !ParagrafLex.app.contentController.getSettings().isExternal()){
						String currentWebPath = ParagrafLex.app.contentController.getPage().getWebEngine().getLocation().toString().replace('\\', '/');
						if(currentWebPath.startsWith("file:///"))
							currentWebPath = currentWebPath.substring(File.separatorChar == '\\' ? 8 : 7);
						
						if(currentWebPath.startsWith("file:"))
							currentWebPath = currentWebPath.substring(5);
						
						String repositoryPath = Repository.getPath();
						
						boolean hasNext = false;
						String nextExtPath = "";
						// Finds the shown page in the list and takes the entry after it: for paths
						// [a, b, c] with b shown, i=1 passes 1<=1 and c is chosen with hasNext
						// true; with c shown the loop ends with hasNext false and nextExtPath
						// equal to the current path.
						for(int i=0; i<paths.size(); i++) {
							nextExtPath = new File(repositoryPath+"/"+paths.get(i)).getAbsolutePath().replace('\\', '/');
							nextExtPath = nextExtPath.replaceAll("%20", " ");
							currentWebPath = currentWebPath.replaceAll("%20", " ");
							// The marker appended when a page is opened in the same window is cut
							// off before comparing.
							if(currentWebPath.contains("?_openInSameWindow"))
								currentWebPath = currentWebPath.substring(0, currentWebPath.indexOf("?_openInSameWindow"));
							
							System.out.println(i+" - compare -- "+nextExtPath+" - "+currentWebPath);
							if( nextExtPath.equalsIgnoreCase(currentWebPath) )
								 { 
								 if(i<=paths.size()-2){
									 nextExtPath = new File(repositoryPath+"/"+paths.get(i+1)).getAbsolutePath();
										hasNext = true;
									 break;
								 }
							 }						
						}
						
						System.out.println("Has Next :: "+hasNext);
						System.out.println("Active Path ::" +currentWebPath);
						System.out.println("Next Path ::" +nextExtPath);
						
						
						// Offers the next file unless the last file is shown or the mode is 2 or
						// 4; if the page is not in the list at all, nextExtPath holds the last
						// entry and this branch offers that one.
						if( !((!hasNext && nextExtPath.equalsIgnoreCase(currentWebPath))
								||(ParagrafLex.app.contentController.getMode() == 2)
								||(ParagrafLex.app.contentController.getMode() == 4)))
						{
							if(Dialogs.confirmProperty(ParagrafLex.properties.getProperty("mainMenu.searchText.searchMore"))){
								System.out.println("SLEDECA EKSTENZIJA...");
								
								String url;
								if((ParagrafLex.app.contentController.getDocument().getFormat().getFlags()&FormatFlags.getInstance().archiveFlag)>0L)
									url = "file://"+nextExtPath;
								else url = ProgramIcons.urlFor(ParagrafLex.app.contentController.getDocument().getKind()); 
								
								url = url + "?_openInSameWindow";
								System.out.println("try to load extension with url: "+url);
								
								// Copies the current document, points the copy at the next path
								// and loads it into the page.
								LexDocument doc = new LexDocument(ParagrafLex.app.contentController.getDocument());
								doc.setPath(nextExtPath);
								ParagrafLex.app.contentController.getPage().setDocument(doc);
								System.out.println("EKSTENZIJA OTVORENA.");
								db.close();
								// Searches from the top of the new page once it has loaded.
								findFromBeginningWhenLoaded();
							}
							else return;
						}
						else {
							if(Dialogs.confirmProperty(ParagrafLex.properties.getProperty("mainMenu.searchText.startfromBegining"))){
								
								// In mode 0 the first path of the list is loaded before
								// restarting; in other modes the search restarts on the current
								// page.
								if(ParagrafLex.app.contentController.getMode() == 0){
									
									ResultSet res = db.queryFirstPath(ParagrafLex.app.contentController.getPage().getDocument().getPath());
									if(res.next()){
										LexDocument doc = new LexDocument(ParagrafLex.app.contentController.getPage().getDocument());
										
										doc.setPath(repositoryPath+res.getString("Path"));
										ParagrafLex.app.contentController.getPage().setDocument(doc);
										
										findFromBeginningWhenLoaded();
									}
									db.close();
								}
								else {
									onFromBegingButtonAction(null);
									db.close();
								}
	            			}
							else{
								return;
							}
						}
					}
					
					else {
						// Without a path list, or for external settings: a repeat miss of the same
						// query offers a restart, otherwise a no-match message is shown.
						if((lastFailedSearch != null) && lastFailedSearch.equals(search) ){
							if(Dialogs.confirmProperty(ParagrafLex.properties.getProperty("mainMenu.searchText.startfromBegining"))){
                				onFromBegingButtonAction(null); 
                				db.close();
	            			}
							else{
								return;
							}
						}
						else if(Dialogs.showMessage(ParagrafLex.properties.getProperty("mainMenu.searchText.noMatch"),
		                		"\"" + search+ "\"")==false){
							return;
						}
						db.close();
					}
			}catch (Exception ex) {
				ex.printStackTrace();
            } finally {
			 db.close();
            }	
		}
		else
			lastFailedSearch = search;
		});
	}
	
	/**
	 * Backward button: takes the combo text, fixes the direction to backward and searches from the
	 * current selection.
	 */
	@FXML
	void onFindBackAction(ActionEvent event) {
	    setSearchText(textToFindCombo.getText());
		searchForward = false;
		updateDefaultButtons();
		
		findBackward();
	}

	/**
	 * Unlike findText it runs at once, without normalizing or saving the query and without
	 * offering other files.
	 */
	private void findBackward() {
		String search = getSearchText();

		if (!executeFindBack(search))
		{
			Dialogs.showMessage(ParagrafLex.properties.getProperty("mainMenu.searchText.noMatch"),
            		"\"" + search+ "\"");
		} 
	}

    /**
     * lastFailedSearch is cleared right away, before the queued search in findText has run.
     */
    @FXML
    void onFromBegingButtonAction(ActionEvent event) {
    	setSearchText(textToFindCombo.getText());
        findText(true);
        lastFailedSearch = null;
    }
    
    /**
     * Runs onFromBegingButtonAction once the document being loaded into the page has loaded, so
     * the search sees the new page; a failed or cancelled load starts no search.
     */
    private void findFromBeginningWhenLoaded() {
    	ReadOnlyObjectProperty<Worker.State> state = ParagrafLex.app.contentController.getPage().getWebEngine().getLoadWorker().stateProperty();
    	state.addListener(new ChangeListener<Worker.State>() {
    		@Override
    		public void changed(ObservableValue<? extends Worker.State> observable, Worker.State oldState, Worker.State newState) {
    			if (newState == Worker.State.SUCCEEDED || newState == Worker.State.FAILED || newState == Worker.State.CANCELLED) {
    				state.removeListener(this);
    				if (newState == Worker.State.SUCCEEDED)
    					onFromBegingButtonAction(null);
    			}
    		}
    	});
    }
    
    /**
     * Closes the find window and clears the shared BrowserState.running flag.
     */
    @FXML
    void onQuitButtonAction(ActionEvent event) {
    	Stage stage = (Stage) quitButton.getScene().getWindow();
        stage.close();
        
        BrowserState.running = false;
    }
	
	/**
	 * Finds specified text on web page.
	 * 
	 * @param text - text to find
	 * @param firstSearch - start searching from the top of the page
	 * @return true if search was successful, false otherwise
	 */
	private boolean executeFind(String text, boolean firstSearch) {
		String script = "";
		// Scrolling to the top and collapsing the selection at the start of the body makes
		// window.find begin at the page start.
		if (firstSearch) {
			script += "window.scrollTo(0, 0); var sel = window.getSelection(); sel.collapse(document.body, 0); ";
		}
		// Arguments in order: text, case sensitivity, backwards false, wrap, whole word, search
		// frames false, show dialog false.
		script += "window.find('" + escapeForScript(text) + "', " + caseSensitive + ",false" + "," + wrapAround + "," + wholeWord + ",false,false);";
		log.debug("js execution: " + script);
		return (boolean)webEngine.executeScript(script);
	}
	
	/**
	 * Finds specified text on web page, searching backwards.
	 * 
	 * @param text - text to find
	 * @return true if search was successful, false otherwise
	 */
	private boolean executeFindBack(String text) {
		// Same call with backwards true and no reset, so it searches back from the current
		// selection.
		String script = "window.find('" + escapeForScript(text) + "', " + caseSensitive + ",true" + "," + wrapAround + "," + wholeWord + ",false,false);";
		System.out.println("find back: " + script);
		return (boolean)webEngine.executeScript(script);
	}
	
	/**
	 * Escapes text so it can be placed inside a single-quoted JavaScript string literal.
	 */
	private static String escapeForScript(String text) {
		if (text == null)
			return null;
		// Backslashes are doubled first so the escapes added afterwards are not doubled again;
		// e.g. it's becomes it\'s.
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	/**
	 * Removes selection from web page.
	 */
	private void clearSelection() {
		// Clears the highlight of the previous match on the current page.
		webEngine.executeScript("window.getSelection().removeAllRanges();");
	}
	
	
	/**
	 * Quoted entries are added whole without their quotes; other entries are split on punctuation
	 * and spaces, e.g. "tax, law" gives tax, "" and law, and added last to first while skipping
	 * empty parts and parts starting with a dash.
	 */
	private void loadSearchHistory() {

		textToFindCombo.getItems().clear();
		DatabaseConnection db = new DatabaseConnection();
        try {
            ResultSet rs = db.queryHistory(7);
            while (rs.next()){
            	if(rs.getString("Text").startsWith("\"")){
            		textToFindCombo.addItem(rs.getString("Text").substring(1, rs.getString("Text").length()-1));
            	}
            	else{
	            	String[] searchedText = rs.getString("Text").split("[.,;:()!? +/]");
	            	for(int i=searchedText.length-1; i>=0; i--){
	            		if(!"".equals(searchedText[i]) && !searchedText[i].startsWith("-"))
	                		textToFindCombo.addItem(searchedText[i]);
	            	}
            	}
            }
        } catch (Exception ex) {
            log.warn(ex);
        } finally {
            db.close();
        }
        
        // Reselects the remembered choice when it is still listed, otherwise the first item.
        if(BrowserState.selectedSearch != null && textToFindCombo.getComboBox().getItems().contains(BrowserState.selectedSearch))
			textToFindCombo.getComboBox().getSelectionModel().select(BrowserState.selectedSearch);
		else textToFindCombo.getComboBox().getSelectionModel().select(0);
	}
	
	/**
	 * @return the searchText
	 */
	public final String getSearchText() {
		return currentSearch;
	}

	/**
	 * @param searchText the searchText to set
	 */
	public final void setSearchText(String searchText) {
		// A null value is ignored and keeps the previous query; with wholeWord on, "law" is stored
		// as " law ".
		if(searchText!=null){
			String st = searchText.trim();
			if(wholeWord)
				st = " "+st+" ";
			this.currentSearch = st;
		}
	}

	/**
	 * Sets WebEngine to this controller, so it can search on its page.
	 * 
	 * @param engine - new WebEngine to attach
	 */
	public final void setWebEngine(WebEngine engine) {
		this.webEngine = engine;
	}

	@Override
	public void refreshEngine() {
		
		clearSelection();
		setWebEngine(ParagrafLex.app.contentController.getPage().getWebEngine());
		
	}
	
	
}
