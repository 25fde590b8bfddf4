/*
 * Dagger component for the ticket screens, providing singletons from ApiModule and NetworkModule.
 */
package com.calbedor.android.flight.di;

import com.calbedor.android.common.di.NetworkModule;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketComponent;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The flight ticket steps' graph, built by TicketActivity.
 */
@Singleton
@Component(modules = {ApiModule.class, NetworkModule.class})
public interface TicketComponent {

    // Subcomponent factory: the select-ticket step gets its own graph, which can also use this
    // component's bindings.
    SelectTicketComponent plus(SelectTicketModule module);
}
