package unnamed;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

class MainWindowLoadTest {
    @Test
    void loads() throws Exception {
        BrowserApp app = TestSupport.mainWindow();
        assertNotNull(app.contentController.getPage());
        assertNotNull(app.navigationController.navigationPane);
        assertNotNull(app.contentController.menuBarController);
    }
}
