package at.letto.plugintester;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.notNullValue;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mockConstruction;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import at.letto.plugintester.config.MicroServiceConfiguration;
import at.letto.setup.restclient.RestSetupService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest(useMainMethod = SpringBootTest.UseMainMethod.ALWAYS)
@AutoConfigureMockMvc
class HomeControllerTest {

    @Autowired MockMvc mvc;

    ResultActions home(String... params) throws Exception {
        var request = post("/plugintester/open/home").param("userAction", "show");
        for (int i = 0; i < params.length; i += 2) request.param(params[i], params[i + 1]);
        return mvc.perform(request).andExpect(view().name("home"));
    }

    String loadpig(String typ, String params) throws Exception {
        return mvc.perform(post("/plugintester/open/loadpig").contentType(MediaType.APPLICATION_JSON)
                .content("{\"typ\":\"" + typ + "\",\"name\":\"n\",\"config\":\"c\",\"params\":\"" + params + "\",\"q\":{}}"))
                .andReturn().getResponse().getContentAsString();
    }

    @Test
    void homeListsPluginsShowsLastAndTheChosenOne() throws Exception {
        mvc.perform(get("/plugintester/open/home"))
                .andExpect(model().attribute("pluginlist", List.of("Image", "JavaScript")))
                .andExpect(model().attribute("plugin", "JavaScript"));
        home("plugin", "Image").andExpect(model().attribute("info", hasProperty("typ", is("Image"))))
                .andExpect(model().attribute("configInfo", notNullValue()))
                .andExpect(content().string(containsString("<option value=\"Image\" selected=\"selected\">")));
    }

    @Test
    void imagePluginShowsPictureOfPostedValues() throws Exception {
        String first = (String) home("plugin", "Image", "config", "a", "pigParameter", "x=1").andReturn().getModelAndView().getModel().get("pig");
        String second = (String) home("plugin", "Image", "config", "a", "pigParameter", "x=2").andReturn().getModelAndView().getModel().get("pig");
        assertThat(first, startsWith("<img src='data:image/png;charset=utf-8;base64,"));
        assertNotEquals(first, second);
    }

    @Test
    void javaScriptPluginGetsConfigurationAndPluginDto() throws Exception {
        home("plugin", "JavaScript", "config", "c", "pigParameter", "p")
                .andExpect(content().string(containsString("<script src=\"/plugintester/open/js/standin-plugin.js\"></script>")))
                .andExpect(content().string(containsString("configStandInPlugin(pluginConfigJson);")))
                .andExpect(content().string(containsString("let loadedPluginDto={\"typ\":\"JavaScript\",\"config\":\"c\",\"params\":\"p\"};")))
                .andExpect(content().string(containsString("initStandInPlugin(pluginDto,active);")))
                .andExpect(content().string(containsString("if (isPIGJavascript) initPlugin(loadedPluginDto, true);")));
    }

    @Test
    void updateReloadsPluginManager() throws Exception {
        home("userAction", "update").andExpect(model().attribute("pluginlist", List.of("Image", "JavaScript")));
    }

    @Test
    void modeThreeTakesTheConfigurationKeptByThePlugin() throws Exception {
        home("plugin", "Image", "configurationID", "K1", "config", "kept");
        home("plugin", "Image", "plugintyp", "Image", "configurationID", "K1", "configurationMode", "3", "config", "posted")
                .andExpect(model().attribute("dto", hasProperty("config", is("kept"))));
        home("plugin", "Image", "plugintyp", "JavaScript", "configurationID", "K1", "configurationMode", "3", "config", "posted")
                .andExpect(model().attribute("dto", hasProperty("config", is("posted"))));
    }

    @Test
    void pluginManagerIsBuiltOnceTheSetupClientCanBeMade() {
        MicroServiceConfiguration configuration = new MicroServiceConfiguration();
        try (var down = mockConstruction(RestSetupService.class, (mock, context) -> { throw new IllegalStateException("setup down"); })) {
            assertNull(configuration.getPluginManagerService());
        }
        assertNotNull(configuration.getPluginManagerService());
    }

    @Test
    void unknownPluginStillOpensPage() throws Exception {
        home("plugin", "Nope").andExpect(model().attribute("msg", "Exception: Plugin-Configuration-Info nicht gefunden!"));
    }

    @Test
    void postedValuesAreEscapedInScript() throws Exception {
        home("plugin", "JavaScript", "config", "a'b\"</script>", "configurationID", "x'</script>")
                .andExpect(content().string(containsString("configurationID='x\\u0027\\u003c/script\\u003e';")))
                .andExpect(content().string(containsString("\"config\":\"a'b\\\"\\u003c/script\\u003e\"")))
                .andExpect(content().string(not(containsString("b\"</script>"))));
    }

    @Test
    void loadpigAnswersImgTagOfPostedValues() throws Exception {
        String image = loadpig("Image", "x=1");
        assertThat(image, startsWith("<img src='data:image/png;charset=utf-8;base64,"));
        assertNotEquals(image, loadpig("Image", "x=2"));
        assertEquals("", loadpig("Nope", "x=1"));
    }
}
