package co.lanritra.www.newjeel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.SchoolBackend;

/**
 * Each test starts from a fresh app, with the stand-in backend serving the test school's data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SchoolTest {

    protected SchoolBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Clears what the last test left before the new backend and proxy are set.
        Phone.reset();
        backend = Phone.startBackend("src/test/resources/school/data.json");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
