/*
 * Tests the wallet payload exchange directly, without the JS host calls: ServiceHandler builds
 * each payload, HttpRequestUtil posts it to the local server, and ServiceHandler parses the reply
 * back into a BaseDAO. A handshake sends the handler's client key in an init exchange, then gives
 * the server's key back to the handler. Each later request copies the nonce, token and session of
 * the reply before it. setUp must build WalletTestSetup before initializing the SDK, and tearDown
 * undoes it.
 */
package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileWalletCore.WalletSdk;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.InitModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.RegisterModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.internal.dao.MessageDAO;
import my.com.elnefen.configuration.ConfigurationTarget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The payload protocol under the SDK's jobs: the core's payloads (ServiceHandler) carried by the
 * app's submit path (HttpRequestUtil over OkHttpClientWrapper's TLS 1.2, to the endpoint that
 * ConfigurationModule set) to the wallet backend and back, in the steps of CoreServiceTask's
 * init and request.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPayloadProtocolTest {

  private WalletTestSetup setup;
  private ServiceHandler handler;

  @Before
  public void setUp() throws Exception {
    // Building the setup starts the local server, points the JVM trust store at it and sets the
    // endpoint, env and session configuration through the JS host, all before the SDK is
    // initialized below.
    setup = new WalletTestSetup();
    WalletSdk.initialize(RuntimeEnvironment.getApplication(), ConfigurationTarget.valueOf("production"));
    // One handler serves the handshake and every later exchange of a test, so the server key set
    // during the handshake applies to the requests that follow it.
    handler = CoreRuntime.getServiceHandler();
  }

  @After
  public void tearDown() {
    // Stops the server and clears the three trust store properties, so the next test's setup sets
    // them afresh.
    setup.stop();
  }

  /** One exchange through the listener's path: payload built, posted under the method's key, reply parsed. */
  private BaseDAO exchange(String method, BaseDAO request, boolean isInit) throws Exception {
    HttpRequestUtil requestUtil = new HttpRequestUtil(method);
    String payload = handler.processServiceRequestPayload(request, isInit, null);
    // The method name also forms the reference, for example "ref-init" or "ref-doRegister".
    String reply = requestUtil.sendRequest("ref-" + method, requestUtil.buildRequestBody(payload));
    // The reply is parsed with the same isInit flag the payload was built with.
    return (BaseDAO) handler.processServiceResponsePayload(reply, isInit, BaseDAO.class, false);
  }

  /**
   * Builds a message with a fresh header, the fixed udid "device-1" and the model. When previous
   * is null, as in the handshake, no nonce, token or session is set.
   */
  private static BaseDAO request(BaseModelDAO model, BaseDAO previous) {
    MessageDAO message = new MessageDAO();
    message.initHeader();
    message.setUdid("device-1");
    message.setRequestModel(model);
    BaseDAO request = new BaseDAO();
    // Chaining: the nonce, token and session come from the reply this request follows.
    if (previous != null) {
      BaseMessageDAO last = previous.getMessageObject();
      message.setNonce(last.getNonce());
      message.setToken(last.getToken());
      request.setSession(previous.getSession());
    }
    request.setMessageObject(message);
    return request;
  }

  private BaseDAO handshake() throws Exception {
    InitModelDAO init = new InitModelDAO();
    init.setCpkXML(handler.processSecurityServiceInitRequest());
    BaseDAO reply = exchange("init", request(init, null), true);
    InitModelDAO model = (InitModelDAO) reply.getMessageObject().getResponseModel();
    // This must run before any non-init exchange. The reply is returned so that its nonce, token
    // and session seed the next request.
    handler.processSecurityServiceInitResponse(model.getSpkXML());
    return reply;
  }

  @Test
  public void handshakeGivesTheServerKeyAndFeaturesThenASealedRequestComesBackTyped() throws Exception {
    BaseDAO init = handshake();
    InitModelDAO model = (InitModelDAO) init.getMessageObject().getResponseModel();
    // The first configuration entry of the init reply is expected to have parameter id 405.
    assertEquals(405, model.getConfigurationList().get(0).getParamId());
    assertNotNull(init.getSession());

    RegisterModelDAO register = new RegisterModelDAO();
    UserProfileDAO profile = new UserProfileDAO();
    profile.setMobileNo("123456789");
    profile.setMobileNoCountryCode("60");
    register.setUserProfile(profile);
    BaseDAO reply = exchange("doRegister", request(register, init), false);

    assertNull(reply.getMessageObject().getError());
    RegisterModelDAO registered = (RegisterModelDAO) reply.getMessageObject().getResponseModel();
    assertEquals("123456789", registered.getOtp().getOtpMobileNo());
    // The OTP is looked up by country code plus number, "60" + "123456789" = "60123456789", and
    // must be six characters long.
    assertEquals(6, setup.server.sentOtp("60123456789").length());
  }

  @Test
  public void staleNonceComesBackAsErrorAndARefusedPostThrows() throws Exception {
    BaseDAO init = handshake();
    // A register model with no profile gets an error back, but this exchange still uses up the
    // init reply's nonce.
    BaseDAO first = exchange("doRegister", request(new RegisterModelDAO(), init), false);
    assertNotNull(first.getMessageObject().getError());

    // The nonce of the init reply was used up by the first request: the server asks for a repeat
    // (20037, which CoreServiceTask answers by sending again with the new nonce).
    BaseDAO stale = exchange("doRegister", request(new RegisterModelDAO(), init), false);
    assertEquals("20037", stale.getMessageObject().getError().getCode());

    // A post the backend refuses (no such API key) fails in the app's submit path.
    com.galnotia.pulse.main.wallet.util.AppSettings settings = com.galnotia.pulse.main.wallet.util.AppSettings.getInstance();
    // Reflection replaces the API key in AppSettings' private values map. The server was started
    // with API_KEY, so "wrong-key" is refused.
    java.lang.reflect.Field values = settings.getClass().getDeclaredField("values");
    values.setAccessible(true);
    ((java.util.Map<String, String>) values.get(settings)).put("PRU_API_KEY", "wrong-key");
    try {
      exchange("doRegister", request(new RegisterModelDAO(), stale), false);
      fail("refused post returned");
    } catch (RuntimeException expected) {
      // Only a message is required, not its wording.
      assertTrue(expected.getMessage(), expected.getMessage() != null);
    }
  }
}
