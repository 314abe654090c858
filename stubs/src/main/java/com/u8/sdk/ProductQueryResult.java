/* Stand-in for the U8 SDK's ProductQueryResult: one product of a store query (nothing is queried here). */
package com.u8.sdk;

public class ProductQueryResult {
}
