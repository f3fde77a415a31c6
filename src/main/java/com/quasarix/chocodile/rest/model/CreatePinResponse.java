/*
 * Paging reply that adds a list of Pin.MediumHolder entries, matched by the field name
 * "mediumHolder".
 */
package com.quasarix.chocodile.rest.model;

import com.quasarix.chocodile.model.Pin;

import java.util.List;

public class CreatePinResponse extends PagingBaseResponse {

    public List<Pin.MediumHolder> mediumHolder;
}
