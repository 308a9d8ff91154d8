/*
 * Empty base type that RequestTask accepts and then casts to HttpRequester for every request.
 */
package app.net.request;

public abstract class BaseRequester{
}
