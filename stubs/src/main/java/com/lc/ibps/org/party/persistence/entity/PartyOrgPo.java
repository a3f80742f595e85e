// Stand-in for the IBPS org service (ibps-org): an org, a party of type org.
package com.lc.ibps.org.party.persistence.entity;

public class PartyOrgPo extends PartyEntityPo {
}
