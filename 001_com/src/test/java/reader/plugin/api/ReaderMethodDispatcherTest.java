/*
 * Checks that ReaderMethodDispatcher forwards a call by name to the host callbacks held in the
 * static ReaderPluginApi.host. The name match ignores case: "getbooktitle" reaches getBookTitle.
 */
package reader.plugin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.searchbox.reader.ReaderPluginApi;
import com.garnoren.huyingmall.AppTestBase;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReaderMethodDispatcherTest extends AppTestBase {

    @Test
    public void hostCallsReachTheHostsCallbacksByName() {
        List<String> calls = new ArrayList<>();
        // The proxy logs each call as its method name followed by Arrays.toString of its
        // arguments. A call without arguments has null args, which gives the expected
        // "getBookTitlenull".
        ReaderPluginApi.host = (ReaderUiCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ReaderUiCallbacks.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return method.getName().equals("getBookTitle") ? "山河志" : null;
                });
        ReaderDispatcher dispatcher = new ReaderMethodDispatcher();
        assertEquals("山河志", dispatcher.dispatchMethod("getbooktitle"));
        assertNull(dispatcher.dispatchMethod("setFontSize", 18L));
        assertNull(dispatcher.dispatchMethod("noSuchMethod"));
        assertNull(dispatcher.dispatchMethod("setFontSize"));
        assertNull(dispatcher.dispatchMethod(""));
        // Only two calls reach the host. The unknown name, the argument-less setFontSize and the
        // empty name all return null without calling it.
        assertEquals(Arrays.asList("getBookTitlenull", "setFontSize[18]"), calls);
        // host is static, so clearing it keeps the proxy out of other tests.
        ReaderPluginApi.host = null;
    }
}
