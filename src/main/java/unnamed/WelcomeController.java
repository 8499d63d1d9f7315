/*
 * Controller for a start-up window of shortcut buttons, filled in by FXMLLoader from the injected
 * fields below. initialize styles the buttons and then loops, blocking, until a test FTP
 * connection succeeds, so the window is usable only after that check passes or the program exits.
 * Each button either starts an external program, opens a web page, or opens the main window.
 * openMainWindow closes this window and builds the main stage around the root and controller held
 * statically by ParagrafLex, adds keyboard filters, and records the stage in WindowHolder. A
 * failed launch disables its button instead of reporting the error.
 */
package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TableView;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.ParagrafLex;

public class WelcomeController {
	/**
	 * Used only for debug traces of the main-window flow; other failures go to printStackTrace.
	 */
	static final Logger logger = LogManager.getLogger(WelcomeController.class);
	
    @FXML private ResourceBundle resources;
    @FXML private URL location;
    @FXML private Button alarmButton7;
    @FXML private Button applicationButton1;
    @FXML private Button interestButton4;
    @FXML private VBox paneWelcom;
    @FXML private Button siteButton8;
    @FXML private Button taxButton5;
    @FXML private Button tenButton6;
    @FXML private Button tutorialButton3;
    @FXML private Button videoButton2;
    @FXML private TableView<?> testButton;

    @FXML
    void onAlarmButtonAction7(ActionEvent event) {
    	try {
    		Runtime.getRuntime().exec(new String[] {"AcmeReaderAlarm.exe"});			
			Stage thisStage = (Stage) taxButton5.getScene().getWindow();
			thisStage.close(); 
    	} catch ( Exception ex ) {
    		ex.printStackTrace();
    		alarmButton7.setDisable(true);
    	}
    }

    @FXML
    void  onApplicationButtonAction1(ActionEvent event) throws IOException {
    	try {
	        // The null check comes first because equals on a missing property would throw;
	        // short-circuit evaluation means hasUpdates runs only when the setting is exactly
	        // "yes".
	        if ( AppSettings.getInstance().getProperty("UpdatingOnStart")!=null && 
	        		AppSettings.getInstance().getProperty("UpdatingOnStart").equals("yes") &&
	        		(new UpdateChecker()).hasUpdates() ) {
		        try {
			        FXMLLoader loaderUpdate = new FXMLLoader(new File("Files/application/conf/fx/fxml/Update.fxml").toURI().toURL());
			        BorderPane root = loaderUpdate.load();
			        Stage updateStage = new Stage();
			        Scene scene = new Scene(root);
			        // Application-modal, so other windows of the program take no input while the
			        // update dialog is open.
			        updateStage.initModality(Modality.APPLICATION_MODAL);
			        updateStage.setScene(scene);
			        updateStage.initStyle(StageStyle.UTILITY);
			        updateStage.setTitle("Acme Reader - Ažuriranje");
			        updateStage.setResizable(false);
			        UpdateController updateController = loaderUpdate.getController();
			        // startUpdate is called before show, so the update begins as the dialog first
			        // appears; the dialog never blocks this method, which goes on to open the next
			        // window at once.
			        updateController.startUpdate();
			        updateStage.show();	  
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
        	}
    	} catch ( Exception e ) {
    		e.printStackTrace();
    	}
    	// A missing FirstLoad property marks the first run; any stored value, even "false", skips
    	// the import dialog.
    	if ( AppSettings.getInstance().getProperty("FirstLoad")==null ) {
			logger.debug("OPEN importUserDataDialog");
			
			// Loaded from the classpath, unlike the other FXML files, which are read from paths
			// relative to the working directory.
			BorderPane root = FXMLLoader.load(getClass().getResource("/rs/paragraf/browser/gui/fxml/ImportUserData.fxml"));
			Stage stage = new Stage();
			stage.setScene(new Scene(root));
			stage.show();
			// Both the close request and the hidden event open the main window, so it appears
			// however the import dialog is dismissed; the hidden event that follows a close request
			// finds it already open.
			stage.setOnCloseRequest(event1 -> {
				logger.debug("Import user data window is closed.");
				try {
					openMainWindow();
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			});
			stage.setOnHidden(event1 -> {
				logger.debug("Import user data window is HIDDEN.");
				if (WindowHolder.mainStage != null) {
					return;
				}
				try {
					openMainWindow();
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			});

			// Saved as soon as the dialog is shown, not when the import finishes, so a later start
			// goes straight to the main window.
			AppSettings.getInstance().setProperty("FirstLoad", "false");
			AppSettings.getInstance().save();
			// Returns so the main window is opened only by the dialog handlers above, not also by
			// the direct call below.
			return;
    	}
    	try {
    		openMainWindow();
    	} catch ( Exception e )    {
            e.printStackTrace();
        }
    }
    
    private void openMainWindow() throws IOException {
        // Needs applicationButton1 to still be in a scene, since its window is the one closed
        // here.
        Stage thisStage = (Stage) applicationButton1.getScene().getWindow();
        thisStage.close(); 	        
        // Reuses the root that ParagrafLex's shared loader already built, and gives it a new Scene
        // and Stage.
        Scene scene = new Scene(ParagrafLex.mainWindowLoader.getRoot());
		Stage stage = new Stage();
		stage.setScene(scene);
		stage.setWidth(1000);
		stage.setHeight(600);
		stage.setMinWidth(800);
		stage.setMinHeight(370);
		// The width and height above apply when the user restores the window from maximized; the
		// minimums hold at all times.
		stage.setMaximized(true);
		stage.setTitle("Acme Reader");
		Image imageIcon = new Image("file:"+new File("./Files/application/images/paragraf.png").getCanonicalPath());
		stage.getIcons().add(imageIcon);
		try {
			// Integer.parseInt throws NumberFormatException on a missing or non-numeric value, so
			// the title stays the plain one set above; if only the date is missing or fails to
			// parse, the packet number is still stored but the title is also left unchanged.
			PacketInfo.current.setPacketNumber(Integer.parseInt(AppSettings.getInstance().getProperty("PacketNumber")));
			PacketInfo.current.setDate(PacketInfo.dateFormat.parse(AppSettings.getInstance().getProperty("Date")));
			// The stored date is parsed with PacketInfo.dateFormat but shown as day/month/year.
			stage.setTitle(PacketInfo.appTitle + " - ažuriran paketom " + PacketInfo.current.getPacketNumber() + " od " +  new SimpleDateFormat("dd/MM/yyyy").format( PacketInfo.current.getDate()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParseException | NullPointerException e) {
			e.printStackTrace();
		}		
		stage.show();
		
		//resize tabel
		ParagrafLex.mainController.getSplitPane().getStyleClass().addAll("hidden-xs");
		ParagrafLex.mainController.contentController.getContentNode().getStyleClass().add("hidden-xs");
		ParagrafLex.mainController.content.getStyleClass().addAll("hidden-xs");
		
        // Binding the preferred size to the scene makes the split pane follow every window resize.
        ParagrafLex.mainController.getSplitPane().prefWidthProperty().bind(scene.widthProperty());
        ParagrafLex.mainController.getSplitPane().prefHeightProperty().bind(scene.heightProperty());

		ObservableList<SplitPane.Divider> mDivider = ParagrafLex.mainController.getSplitPane().getDividers();

		// Places dividers at fixed fractions of the width: i = 0 gives 1/4.6 ≈ 0.217 and i = 1
		// gives 2/4.6 ≈ 0.435. The int numerator is widened, so the division is floating point.
		for (int i = 0; i < mDivider.size(); i++) {
			mDivider.get(i).setPosition((i+1)/4.6);
		}
		
        final KeyCombination keyCombinationCtrlF = new KeyCodeCombination(KeyCode.F, KeyCombination.CONTROL_DOWN);
        final KeyCombination keyCombinationCtrlT = new KeyCodeCombination(KeyCode.T, KeyCombination.CONTROL_DOWN);       
        final KeyCombination keyCombinationCtrlP = new KeyCodeCombination(KeyCode.P, KeyCombination.CONTROL_DOWN);
        
		// A scene filter sees key presses before the focused node does. These shortcuts are not
		// consumed, so the focused control still receives the key afterwards.
		stage.getScene().addEventFilter(KeyEvent.KEY_PRESSED, evt->{
			if ( evt.getCode()==KeyCode.F1 ) {
				ParagrafLex.mainController.contentController.menuBarController.onHelpMenuItemAction1(null);
			}
			else if ( keyCombinationCtrlT.match(evt)||keyCombinationCtrlF.match(evt) ) {
				logger.debug("ctrl+F or ctrl+T is pressed");
				ParagrafLex.mainController.contentController.onFindTextButtonAction(null);
			}
			else if ( keyCombinationCtrlP.match(evt) ) {
				logger.debug("ctrl+P is pressed");
				ParagrafLex.mainController.contentController.onPrintButtonAction6(null);
			}
		});
		
		// A second filter handles Alt+Up and Alt+Down as previous/next navigation.
		scene.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
			// ALT_ANY matches whether or not Alt is down, so the isAltDown check below is what
			// limits these keys to Alt presses.
			final KeyCombination altUpKey = new KeyCodeCombination(KeyCode.UP, KeyCombination.ALT_ANY);
			final KeyCombination altDownKey = new KeyCodeCombination(KeyCode.DOWN, KeyCombination.ALT_ANY);
        
			public void handleAltNavigation(KeyEvent event) {	        	      	       
				if(event.isAltDown()) {
					if (altUpKey.match(event)) {
						// The content controller's disabled state on its previous/next buttons
						// decides whether navigation is allowed, so the keys obey the same limits
						// as the buttons.
						if (!ParagrafLex.mainController.contentController.getPreviousButton().isDisabled()) {
							ParagrafLex.mainController.contentController.onPreviosButtonAction4(null);
						}
					} else if (altDownKey.match(event)) {
						if (!ParagrafLex.mainController.contentController.getNextButton().isDisabled()) {
							ParagrafLex.mainController.contentController.onNextButtonAction5(null);
						}
					}
					// Consumes every key pressed with Alt down, matched or not, so no Alt
					// combination reaches the focused node.
					event.consume();										        
				}
	            
	        }

			@Override
			public void handle(KeyEvent e) {
				handleAltNavigation(e);
				
			}
			
        
		});

		
		// Stored statically so other code can reach the main stage; the shared close handler then
		// takes over close requests.
		WindowHolder.mainStage = stage;
		
        stage.setOnCloseRequest(WindowHolder.closeHandler);
       
        ParagrafLex.setMainScene(scene);
       
    }
        
    /**
     * Shows the authorization form from a file-system FXML and blocks in showAndWait until it is
     * closed, so the retry loop in initialize resumes only after the user dismisses it. Load
     * failures are printed and the method returns quietly.
     */
    private void showNetworkAuthorization() {
        try {            
            FXMLLoader loaderNetworkAuthorization = 
                                            new FXMLLoader(new File("./Files/application/conf/fx/fxml/NetworkAuthorization.fxml")
                                                                                                                .toURI().toURL());
            BorderPane root = loaderNetworkAuthorization.load();
            Scene scene = new Scene(root);
            Stage authorizationStage = new Stage();
            authorizationStage.initModality(Modality.APPLICATION_MODAL);
            authorizationStage.setScene(scene);
            authorizationStage.initStyle(StageStyle.UTILITY);
            authorizationStage.setTitle("Acme Reader");
            authorizationStage.setResizable(false);
            authorizationStage.showAndWait();
            return;	
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }
    
    @FXML
    void onInterestButtonAction4(ActionEvent event) {
    	try {
            Runtime.getRuntime().exec("cmd /C \"CD Files\\application\\interest\\ && start ..\\..\\..\\jreFX\\bin\\javaw -jar AcmeReaderInterest.jar\"");			
			Stage thisStage = (Stage) interestButton4.getScene().getWindow();
			thisStage.close(); 
    	} catch ( Exception ex ) {
    		ex.printStackTrace();
    		interestButton4.setDisable(true);
    	}
    }

    @FXML
    void onSiteButtonAction8(ActionEvent event) {
    	try {
        	java.awt.Desktop.getDesktop().browse(new URI("http://www.acme-reader.example"));
    	} catch (Exception e) {
        	siteButton8.setDisable(true);
    	}
    }

    @FXML
    void onTaxButtonAction5(ActionEvent event) {
    	try {
            Runtime.getRuntime().exec("cmd /C \"CD Files\\application\\taxes\\ && start ..\\..\\..\\jreFX\\bin\\javaw -jar AcmeReaderTaxes.jar\"");			
			Stage thisStage = (Stage) taxButton5.getScene().getWindow();
			thisStage.close(); 
    	} catch ( Exception ex ) {
    		ex.printStackTrace();
    		taxButton5.setDisable(true);
    	}
    }

    @FXML
    void onTenButtonAction6(ActionEvent event) {
    	try {
        	java.awt.Desktop.getDesktop().browse(new URI("http://www.tenders.example/ten/"));
    	} catch (Exception e) {
        	tenButton6.setDisable(true);
    	}
    }

    @FXML
    void onTutorialButtonAction3(ActionEvent event) {
    	try {
        	java.awt.Desktop.getDesktop().browse(new URI("http://www.acme-reader.example/kk/online_tutorial.html"));
        	Stage thisStage = (Stage) tutorialButton3.getScene().getWindow();
        	thisStage.close(); 
    	} catch (Exception e) {
        	tutorialButton3.setDisable(true);
    	}
    }

    @FXML
    void onVideoButtonAction2(ActionEvent event) {
    	try {
        	java.awt.Desktop.getDesktop().browse(new URI("http://www.acme-reader.example/kk/video-uputstvo.html"));
        	Stage thisStage = (Stage) videoButton2.getScene().getWindow();
        	thisStage.close(); 
    	} catch (Exception e) {
        	videoButton2.setDisable(true);
    	}
    }

    @FXML
    void initialize() {
        assert alarmButton7 != null : "fx:id=\"alarmButton7\" was not injected: check your FXML file 'Welcome.fxml'.";
        assert applicationButton1 != null : "fx:id=\"applicationButton1\" was not injected: check your FXML file 'Welcome.fxml'.";
        assert interestButton4 != null : "fx:id=\"interestButton4\" was not injected: check your FXML file 'Welcome.fxml'.";
        assert paneWelcom != null : "fx:id=\"paneWelcom\" was not injected: check your FXML file 'Welcome.fxml'.";
        assert siteButton8 != null : "fx:id=\"siteButton8\" was not injected: check your FXML file 'Welcome.fxml'.";
        assert taxButton5 != null : "fx:id=\"taxButton5\" was not injected: check your FXML file 'Welcome.fxml'.";
        assert tenButton6 != null : "fx:id=\"tenButton6\" was not injected: check your FXML file 'Welcome.fxml'.";
        assert tutorialButton3 != null : "fx:id=\"tutorialButton3\" was not injected: check your FXML file 'Welcome.fxml'.";
        assert videoButton2 != null : "fx:id=\"videoButton2\" was not injected: check your FXML file 'Welcome.fxml'.";
        assert testButton != null : "fx:id=\"testButton\" was not injected: check your FXML file 'Welcome.fxml'.";
        try {
            // The stylesheet is located relative to the working directory and passed as a file URL
            // string, the form getStylesheets expects.
            paneWelcom.getStylesheets().add(new File("./Files/application/conf/fx/css/welcome.css").toURI().toURL().
                                                                                                            toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Each button gets a normal image and an image for the pointer-over state.
        ButtonImages.setImages(applicationButton1, "images/shortcut/application_normal.png", 
                                            "images/shortcut/application_over.png");
        ButtonImages.setImages(videoButton2, "images/shortcut/video_normal.png", 
                                            "images/shortcut/video_over.png");
        ButtonImages.setImages(tutorialButton3, "images/shortcut/tutorial_normal.png", 
                                            "images/shortcut/tutorial_over.png");
        ButtonImages.setImages(interestButton4, "images/shortcut/interest_normal.png", 
                                            "images/shortcut/interest_over.png");
        ButtonImages.setImages(taxButton5, "images/shortcut/tax_normal.png", 
                                            "images/shortcut/tax_over.png");
        ButtonImages.setImages(tenButton6, "images/shortcut/ten_normal.png", 
                                            "images/shortcut/ten_over.png");
        ButtonImages.setImages(alarmButton7, "images/shortcut/alarm_normal.png", 
                                            "images/shortcut/alarm_over.png");
        ButtonImages.setImages(siteButton8, "images/shortcut/site_normal.png", 
                                            "images/shortcut/site_over.png");
        FtpClient nClient;
        FtpServerConfig server;
        boolean connected = false;
        // keep retrying until the server connection succeeds
        do {
            // A fresh config is built on every pass, so settings changed in the authorization
            // dialog are read again on the next attempt.
            server = new FtpServerConfig();
            try {
                server.setHost(AppSettings.getInstance().getProperty("FTPServer"));
                // If the port is missing or not a number, the exception is printed and the config
                // keeps no port set from here, but the connection attempt still goes ahead.
                server.setPort(Long.parseLong(AppSettings.getInstance().getProperty("FTPPort")));
                server.setMode(0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            nClient = new FtpClient(server);
            try {
                // The connection is only a check: after a successful connect it is closed at once
                // and the loop ends.
                if (nClient.connect()){
                    connected = true;
                    nClient.disconnect();
                }
            } catch(UpdateLockedException e){
                JOptionPane.showMessageDialog(null, 
                        MainFrame.dispResources.getProperty("mainMenu.updatingDialog.warning6"), 
                        MainFrame.dispResources.getProperty("mainMenu.updatingDialog.title"),
                        JOptionPane.WARNING_MESSAGE);
                System.exit(0);
            }catch(NetworkAuthException e){
            	// The authorization form below lets the user correct the access data.
            } catch(ProtocolException e) {
            	e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Every failed pass waits for the form, so the next try follows when it is closed.
            if (!connected) {
            	showNetworkAuthorization();
            }
            
        } while (!connected);
    }
}
