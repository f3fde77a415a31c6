/*
 * Deletion-success event carrying the id of the account that was deleted.
 */
package com.quasarix.chocodile.event;

public class AccountDeletionSucceedEvent {
    public String accountId;

    public AccountDeletionSucceedEvent(String accountId) {
        this.accountId = accountId;
    }
}
