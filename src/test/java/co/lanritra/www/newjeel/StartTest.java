package co.lanritra.www.newjeel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.lanritra.www.newjeel.views.activities.LoginPage;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loggedOutStartOpensLoginPage() throws Exception {
        assertTrue(Phone.launch() instanceof LoginPage);
    }
}
