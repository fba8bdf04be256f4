/*
 * Calls the chat server on the user's behalf for user search and profile updates, each through the
 * shared client's postAsUser. searchUsers blocks and turns each returned user into a Contact,
 * throwing on any failure; updateUser instead catches failures and reports them in the ApiResponse
 * it returns.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;

import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.KBMUserUpdate;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.feed.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    private final LannoDexClientService clientService;

    /**
     * Keeps the shared client, not the context.
     */
    private UserService(Context context) {
        clientService = LannoDexClientService.getInstance(context);
    }

    public static UserService getInstance(Context context) {
        return new UserService(context);
    }

    public List<Contact> searchUsers(String searchString) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("query", searchString);
        List<Contact> contacts = new ArrayList<>();
        // The reply must be a JSON array of user objects; an empty array gives an empty list.
        for (JsonElement element : clientService.postAsUser("users/search", request).getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            Contact contact = new Contact();
            // userId is read unconditionally; displayName and imageLink may be missing and are
            // then left null.
            contact.setContactIds(user.get("userId").getAsString());
            contact.setFullName(user.has("displayName") ? user.get("displayName").getAsString() : null);
            contact.setImageUrl(user.has("imageLink") ? user.get("imageLink").getAsString() : null);
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * Sends the user's profile fields as a KBMUserUpdate; the answer or the error comes back in the
     * ApiResponse.
     */
    public ApiResponse updateUser(User user) {
        KBMUserUpdate userUpdate = new KBMUserUpdate();
        userUpdate.setDisplayName(user.getDisplayName());
        userUpdate.setImageLink(user.getImageLink());
        userUpdate.setStatusMessage(user.getStatusMessage());
        userUpdate.setEmail(user.getEmail());
        userUpdate.setMetadata(user.getMetadata());
        ApiResponse<String> apiResponse = new ApiResponse<>();
        try {
            // The profile goes as Gson's JSON of the KBMUserUpdate, and the server's reply is kept
            // as its JSON text.
            apiResponse.setResponse(clientService.postAsUser("users/update", new Gson().toJsonTree(userUpdate).getAsJsonObject()).toString());
            apiResponse.setStatus("success");
        } catch (Exception e) {
            // Any exception, from the network or from reading the reply, ends here, with its
            // message as the error text.
            apiResponse.setStatus("error");
            apiResponse.setErrorResponse(e.getMessage());
        }
        return apiResponse;
    }
}
