xquery version "1.0";
(:: pragma bea:global-element-parameter parameter="$order" element="ns0:order" location="types/order.xsd" ::)
(:: pragma bea:global-element-return element="ns0:confirmation" location="types/order.xsd" ::)
declare namespace ns0 = "urn:example:order:types";

declare variable $order as element(ns0:order) external;

<ns0:confirmation>{ concat(data($order/ns0:item), ' x ', data($order/ns0:quantity)) }</ns0:confirmation>
