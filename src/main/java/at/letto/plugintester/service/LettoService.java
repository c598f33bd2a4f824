/*
 * Asks MicroServiceConfiguration for the login or setup client on every call and keeps no client
 * of its own, so callers always get whatever the configuration holds at that moment.
 */
package at.letto.plugintester.service;

import at.letto.login.restclient.RestLoginService;
import at.letto.plugintester.config.MicroServiceConfiguration;
import at.letto.setup.restclient.SetupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The clients of the other services, as MicroServiceConfiguration builds them.
 */
@Service
public class LettoService {

    @Autowired private MicroServiceConfiguration microServiceConfiguration;

    public RestLoginService getLoginService() { return microServiceConfiguration.getLoginService(); }

    public SetupService getSetupService() { return microServiceConfiguration.getSetupService(); }
}
