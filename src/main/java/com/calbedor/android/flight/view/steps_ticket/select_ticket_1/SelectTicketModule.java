/*
 * Dagger module that builds a new SelectTicketPresenter around the Repository each time one is
 * injected, since the binding has no scope.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import com.calbedor.android.flight.repository.Repository;

import dagger.Module;
import dagger.Provides;

@Module
public class SelectTicketModule {

    @Provides
    SelectTicketPresenter providePresenter(Repository repository) {
        return new SelectTicketPresenter(repository);
    }
}
