/*
 * Dagger subcomponent that injects SelectTicketFragment with the presenter SelectTicketModule
 * provides.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import dagger.Subcomponent;

@Subcomponent(modules = SelectTicketModule.class)
public interface SelectTicketComponent {

    void inject(SelectTicketFragment fragment);
}
