/*
 * Checks the API client's calls against the stub server. It covers paged templates ordered by
 * views, search by a term, and categories and banners whose image links start with the base URL. A
 * @Before hook waits until the server's port accepts connections, so each test can call execute()
 * synchronously. Request bodies carry the app id, and request() adds a page and one criterion.
 */
package com.quabenia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.models.Banner;
import app.models.Category;
import app.models.Video;

import com.google.gson.JsonObject;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The API client against the stub server that `mvn test` starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APIClientTest {

    /**
     * Polls with a plain socket, using a 500 ms connect timeout and a 500 ms sleep between tries.
     * The 61st failure (i == 60) rethrows, so the wait is bounded at roughly a minute.
     */
    @Before
    public void waitForServer() throws Exception {
        // Host and port come from the base URL. A URL with no explicit port gives -1, which
        // InetSocketAddress rejects at once rather than retrying.
        URI root = URI.create(APIClient.baseUrlFromJNI());
        for (int i = 0; ; i++) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(root.getHost(), root.getPort()), 500);
                // Returns on the first successful connect; try-with-resources closes the probe
                // socket.
                return;
            } catch (java.io.IOException e) {
                if (i == 60) throw e;
                Thread.sleep(500);
            }
        }
    }

    /**
     * Builds {app, page, key: value}, for example page 2 with cat set to Popular.
     */
    private static JsonObject request(int page, String key, String value) {
        JsonObject json = new JsonObject();
        json.addProperty("app", "com.quabenia");
        json.addProperty("page", page);
        json.addProperty(key, value);
        return json;
    }

    @Test
    public void templatesComeInPagesInTheChosenOrder() throws Exception {
        List<Video> first = APIClient.getApiService().getAllTemplates(request(1, "cat", "Popular")).execute().body().getTemplates();
        List<Video> second = APIClient.getApiService().getAllTemplates(request(2, "cat", "Popular")).execute().body().getTemplates();
        // A full first page of 10 and a partial second page mean Popular holds between 11 and 19
        // templates.
        assertEquals(10, first.size());
        assertTrue(!second.isEmpty() && second.size() < 10);
        // Views never rise within a page, and the next check extends this across the page break.
        for (int i = 1; i < first.size(); i++) {
            assertTrue(first.get(i - 1).getViews() >= first.get(i).getViews());
        }
        assertTrue(first.get(first.size() - 1).getViews() >= second.get(0).getViews());
        Video video = first.get(0);
        // Throws NumberFormatException, failing the test, unless the id is numeric.
        Integer.parseInt(video.getId());
        // The zip link must end in /<code>.zip for the template's own code.
        assertTrue(video.getZipLink().endsWith("/" + video.getCode() + ".zip"));
        // The template field must hold animation JSON text that contains an assets key.
        assertTrue(video.getTemplate().contains("\"assets\""));
        assertTrue(Integer.parseInt(video.getNumberOfImages()) > 0);
    }

    @Test
    public void searchFindsByCategoryTagOrTitle() throws Exception {
        // Love matches a category here, so every hit must belong to it.
        List<Video> found = APIClient.getApiService().getSearchedTemplates(request(1, "search", "Love")).execute().body().getTemplates();
        assertTrue(!found.isEmpty());
        for (Video v : found) {
            assertEquals("Love", v.getCategory());
        }
        // An unknown term must yield an empty list, not an error or a null body.
        List<Video> none = APIClient.getApiService().getSearchedTemplates(request(1, "search", "no such thing")).execute().body().getTemplates();
        assertTrue(none.isEmpty());
    }

    @Test
    public void categoriesAndBannersCarryTheirLinks() throws Exception {
        JsonObject app = new JsonObject();
        app.addProperty("app", "com.quabenia");
        // Categories and banners take only the app id, with no page.
        List<Category> categories = APIClient.getApiService().getAllCategory(app).execute().body().getCategories();
        assertTrue(categories.size() >= 2);
        assertTrue(categories.get(0).getImage().startsWith(APIClient.baseUrlFromJNI()));
        List<String> types = new ArrayList<>();
        for (Banner b : APIClient.getApiService().getAllBanners(app).execute().body()) {
            types.add(b.getType());
            assertTrue(b.getImage().startsWith(APIClient.baseUrlFromJNI()));
        }
        // containsAll with null needs at least one banner with no type; order and duplicates do
        // not matter.
        assertTrue(types.containsAll(java.util.Arrays.asList("url_out", "url_in", "url_app", null)));
    }
}
