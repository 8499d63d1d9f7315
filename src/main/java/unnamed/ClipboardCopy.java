/*
 * Copies content from the application's web views and list panel to the system clipboard, always
 * as HTML and in most paths also as plain text. copySelection picks between copying the current
 * selection, read with the JavaScript from getSelectionScript, and copying the whole page. Both
 * page paths inline the stylesheet that readResource reads from the relative path
 * Files/Old/paragraf.css, and prefix relative image sources with the page's directory. Every
 * successful copy then reads the CopyPasteWarning setting and opens the notice through
 * showCopyInfo when it equals "yes". All members are static and share only the logger; the JavaFX
 * clipboard and stage calls must run on the FX application thread.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebEngine;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import rs.paragraf.browser.gui.ParagrafLex;

public class ClipboardCopy {
protected static final Logger logger = LogManager.getLogger(ClipboardCopy.class);
	
	public static void copySelection(WebEngine engine) {	
		// The script returns the selection as an HTML fragment. An empty string means nothing is
		// selected.
		String selected=(String)engine.executeScript(getSelectionScript());
		
		logger.debug("selected text = "+selected);
		// A null or empty result counts as no selection, so the whole page is copied instead.
		if(selected != null && !selected.isEmpty()) copySelectionWithImages(engine);
			else copyWholePage(engine);
		

	}
	
	public static void copySelectionWithImages(WebEngine engine) {
    	try {			
		String url = "Files/Old/paragraf.css";
    	File path = new File(url);
    	String dirReplacement = engine.getLocation().substring(0, engine.getLocation().lastIndexOf("/")+1);
    	    	
    	/* Update selection reference for images */
    	Document doc = engine.getDocument();
		// The rewrite runs on the live page document before the selection is read again, so the
		// cloned selection ranges carry the prefixed src values. It also changes the displayed
		// page.
		if(doc != null){
			/* Appending dirReplacement for each image in page (img tag) whose src has no scheme */
			NodeList nodeList = doc.getElementsByTagName("img");	
			for (int index = 0; index < nodeList.getLength(); index ++) {
				Element elem = (Element) nodeList.item(index);
				String attribute = elem.getAttribute("src");
				if (!attribute.contains(dirReplacement) && !attribute.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*:.*")) elem.setAttribute("src", dirReplacement+attribute);
			}
		}
	    
		// The selection is read a second time because the first result predates the src rewrite.
		String selected = (String) engine.executeScript(getSelectionScript());
	    // Removes every literal %0A sequence from the fragment.
	    selected = selected.replaceAll("%0A", "");
	    
	    /* The stylesheet is embedded so that the HTML copy keeps its formatting. */
	    String stylesheet = readResource(path.toURI().toURL());
	    // Wraps the fragment in a minimal UTF-8 HTML document with the stylesheet inlined. The
	    // padding spaces only add whitespace between the tags.
	    String result = "<HTML>                 "+
	                		"<HEAD>                                   "+
	                    		"<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">  "+
	                    		"<STYLE>                                                              "+stylesheet+
	                    		"</STYLE>   "+
	                		"</HEAD>    "+
	                    	"<BODY>     "+selected+
	                    	"</BODY> "+
	                    "</HTML> ";
	   	    
	    Clipboard clipboard = Clipboard.getSystemClipboard();
	    ClipboardContent content = new ClipboardContent();		    					
		content.putHtml(result);
		// The plain-text flavour is the browser's own text of the selection, with no markup.
		content.putString((String)engine.executeScript("window.getSelection().toString()"));
		clipboard.setContent(content);
		String copyPopupShowWarning = AppSettings.getInstance().get("CopyPasteWarning"); 
		if (copyPopupShowWarning.equals("yes")){	
			showCopyInfo(); 
		}	    
		
    	} catch (Exception e) { e.printStackTrace(); }		
	}
	
	
	public static void copyWholePage(WebEngine engine) { 
		// The plain text is the serialized page with every tag removed by a lazy pattern that runs
		// from < to the next >, including across line feeds. Entities are left unchanged.
		String plainText = ((String) engine.executeScript("document.documentElement.outerHTML")).replaceAll("<(.|\n)*?>", "");  
		try {
			String url = "Files/Old/paragraf.css";
			File path = new File(url); 
			
			// A deep clone lets the style insertion and src rewrite change only the copy, not the
			// displayed page.
			Document doc = (Document) engine.getDocument().cloneNode(true);    	
		    NodeList nodes = doc.getElementsByTagName("LINK");
		    Text cNode = doc.createTextNode(readResource(path.toURI().toURL()));
		    Element style = doc.createElement("style");
		    style.appendChild(cNode);		 	    
		    // The embedded style goes just before the first LINK element. If the page has no LINK
		    // element, item(0) is null and the resulting exception is caught below, so nothing is
		    // copied.
		    nodes.item(0).getParentNode().insertBefore(style, nodes.item(0));
		    
		    /* Post processing for images */
	    	String dirReplacement = engine.getLocation().substring(0, engine.getLocation().lastIndexOf("/")+1);
			if(doc != null){
				/* Appending dirReplacement for each image in page (img tag) whose src has no scheme */
				NodeList nodeList = doc.getElementsByTagName("img");	
				for (int index = 0; index < nodeList.getLength(); index ++) {
					Element elem = (Element) nodeList.item(index);
					String attribute = elem.getAttribute("src");
					if (!attribute.contains(dirReplacement) && !attribute.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*:.*")) elem.setAttribute("src", dirReplacement+attribute);
				}
			}
			
			// An identity Transformer serializes the clone in HTML output mode with indentation.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
	        transformer.setOutputProperty(OutputKeys.METHOD, "html");
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        StreamResult res = new StreamResult(new StringWriter());
	        DOMSource src = new DOMSource(doc);
	        transformer.transform(src, res);
	        String result = res.getWriter().toString();
	        // Applies the same %0A removal as the selection path.
	        result = result.replaceAll("%0A", "");
	        
		    Clipboard clipboard = Clipboard.getSystemClipboard();
		    ClipboardContent content = new ClipboardContent();		    					
			content.putHtml(result);
	        content.putString(plainText);  
			clipboard.setContent(content);	
			String copyPopupShowWarning = AppSettings.getInstance().get("CopyPasteWarning"); 
			if (copyPopupShowWarning.equals("yes")){	
				showCopyInfo(); 
			}
    	} catch (Exception e) { e.printStackTrace(); }
	}

	
	/**
	 * Returns JavaScript that defines and immediately calls getSelectionHtml, so executeScript
	 * yields its return value as a String. The script clones every range of window.getSelection()
	 * into a detached div and returns the div's innerHTML. It falls back to document.selection for
	 * text selections and returns an empty string when nothing is selected.
	 */
	public static String getSelectionScript(){
		String script_text_selection = 
		"function getSelectionHtml() {                                                 var html = \"\";                                                           if (typeof window.getSelection != \"undefined\") {                             var sel = window.getSelection();                                           if (sel.rangeCount) {                                                          var container = document.createElement(\"div\");                           for (var i = 0, len = sel.rangeCount; i < len; ++i) {                          container.appendChild(sel.getRangeAt(i).cloneContents());              }                                                                          html = container.innerHTML;                                            }                                                                      } else if (typeof document.selection != \"undefined\") {                       if (document.selection.type == \"Text\") {                                     html = document.selection.createRange().htmlText;                      }                                                                      }                                                                          return html;                                                            }getSelectionHtml()";

		return script_text_selection;
	}
	
	
	/**
	 * Reads the whole resource as text with the platform default charset, in 1024-character
	 * chunks. It never throws: on any failure it returns "Failed to load resource: " plus the URL,
	 * and callers then embed that text inside STYLE. The stream is closed in finally on both
	 * paths.
	 */
	private static String readResource(URL resource) {
        InputStream is = null;
        try {
            is = resource.openStream();
            InputStreamReader isr = new InputStreamReader(is);
            StringBuilder sb = new StringBuilder(1024);
            
            char[] buff = new char[1024];
            // read returns -1 at end of stream, which ends the loop.
            for (int read = isr.read(buff); read > 0; read = isr.read(buff)) {
                sb.append(buff, 0, read);
            }
            
            return sb.toString();
            
        } catch (Exception exp) {
            
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
            		e.printStackTrace();
                }
            }
        }
        
        return "Failed to load resource: " + resource;
    }
	
	
	/**
	 * Loads the notice layout from the classpath and calls the controller's initialize explicitly
	 * after load. It then shows the notice as a fixed 363 by 139 application-modal utility window.
	 * show() returns at once, so the calling copy method finishes while the notice stays open.
	 */
	public static void showCopyInfo() {
		try {
			logger.debug("Kopiranje - Obaveštenje");
	        FXMLLoader loader = new FXMLLoader(ClipboardCopy.class.getResource("/rs/paragraf/browser/gui/fxml/InformationCopy.fxml"));
	        BorderPane content = loader.load();
	        InformationCopyController controller = loader.getController();
	        controller.initialize();
	        Scene scene = new Scene(content, 363, 139);
	        
	        Stage dialog = new Stage();
            dialog.setScene(scene);
            
            dialog.initModality(Modality.APPLICATION_MODAL);
            dialog.initStyle(StageStyle.UTILITY);
            dialog.setTitle("Kopiranje - Obaveštenje");
            dialog.setResizable(false);
            dialog.show();
	        
		} catch (Exception e){ e.printStackTrace(); }
	}
	
	/**
	 * Copies the text that SubtitleExtractor extracts from the active tab's document path, as HTML
	 * only. A null or empty result leaves the clipboard unchanged and shows no notice.
	 */
	public static void copySubtitles() {
		LexDocument document = ParagrafLex.app.contentController.getPage().getDocument();
		String subtitles = (new SubtitleExtractor(document.getPath())).extract();
		if(subtitles != null && !subtitles.equals("")){
			Clipboard clipboard = Clipboard.getSystemClipboard();
		    ClipboardContent content = new ClipboardContent();		    					
			content.putHtml(subtitles);
			clipboard.setContent(content);	
			String copyPopupShowWarning = AppSettings.getInstance().get("CopyPasteWarning"); 
			if (copyPopupShowWarning.equals("yes")){	
				showCopyInfo(); 
			}
		}
	}
	
	/**
	 * Works on the active tab viewer's live document rather than a clone; the style element it
	 * adds is removed again once the page is serialized. The serialized markup is put as both the
	 * HTML and the plain-text flavour.
	 */
	public static void copyPageHtml() {
		try {
			WebEngine webEngine = ParagrafLex.app.contentController.getPage().getWebEngine();
			Document doc = webEngine.getDocument();    	
			// Returns quietly when no page is loaded.
			if (doc == null) {
				return;
			}
		    NodeList nodes = doc.getElementsByTagName("LINK");
		    Text cNode = doc.createTextNode(readResource((new File("Files/Old/paragraf.css")).toURI().toURL()));
		    Element style = doc.createElement("style");
		    style.appendChild(cNode);		 	    
		    // As in copyWholePage, a page without a LINK element ends in the catch block and
		    // copies nothing.
		    nodes.item(0).getParentNode().insertBefore(style, nodes.item(0));
			
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
	        transformer.setOutputProperty(OutputKeys.METHOD, "html");
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        StreamResult res = new StreamResult(new StringWriter());
	        DOMSource src = new DOMSource(doc);
	        transformer.transform(src, res);
	        style.getParentNode().removeChild(style);
	        String result = res.getWriter().toString();
	        
		    Clipboard clipboard = Clipboard.getSystemClipboard();
		    ClipboardContent content = new ClipboardContent();		    					
			content.putHtml(result);
		    content.putString(result);  		    			            
			clipboard.setContent(content);	
			String copyPopupShowWarning = AppSettings.getInstance().get("CopyPasteWarning"); 
			if (copyPopupShowWarning.equals("yes")){	
				showCopyInfo(); 
			}
    	} catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Differs from copySelectedList only in passing false to the list panel's getHtml and getText.
	 */
	public static void copyEntireList() {
		logger.debug("copy entire list");
		logger.debug("isListSelected="+ParagrafLex.app.contentController.getListPane().isListSelected());
		Clipboard clipboard = Clipboard.getSystemClipboard();
		ClipboardContent content = new ClipboardContent();	    
		content.putHtml(ParagrafLex.app.contentController.getListPane().getHtml(false));
		content.putString(ParagrafLex.app.contentController.getListPane().getText(false));
		clipboard.setContent(content);
		String copyPopupShowWarning = AppSettings.getInstance().get("CopyPasteWarning"); 
		if (copyPopupShowWarning.equals("yes")){	
			showCopyInfo(); 
		}
	}

	/**
	 * Passes true to the list panel's getHtml and getText, where copyEntireList passes false.
	 */
	public static void copySelectedList() {
		logger.debug("copy selected list");
		logger.debug("isListSelected="+ParagrafLex.app.contentController.getListPane().isListSelected());
		Clipboard clipboard = Clipboard.getSystemClipboard();
		ClipboardContent content = new ClipboardContent();	    
		content.putHtml(ParagrafLex.app.contentController.getListPane().getHtml(true));
		content.putString(ParagrafLex.app.contentController.getListPane().getText(true));
		clipboard.setContent(content);
		String copyPopupShowWarning = AppSettings.getInstance().get("CopyPasteWarning"); 
		if (copyPopupShowWarning.equals("yes")){	
			showCopyInfo(); 
		}
	}
	
	/**
	 * Puts the given markup as HTML and its tag-stripped text as plain text. For example,
	 * <p>Article <b>1</b></p> gives Article 1.
	 */
	public static void copyHtml(String stringContent) {
		Clipboard clipboard = Clipboard.getSystemClipboard();
		ClipboardContent content = new ClipboardContent();	    
		content.putHtml(stringContent);
		content.putString(stripTags(stringContent));
		clipboard.setContent(content);
		String copyPopupShowWarning = AppSettings.getInstance().get("CopyPasteWarning"); 
		if (copyPopupShowWarning.equals("yes")){	
			showCopyInfo(); 
		}	
	}

	/**
	 * The group (.|\n) is needed because . does not match a line feed by default. The lazy *? ends
	 * each match at the first >.
	 */
	private static String stripTags(String html) {
		return html.replaceAll("<(.|\n)*?>", "");
	}

}
